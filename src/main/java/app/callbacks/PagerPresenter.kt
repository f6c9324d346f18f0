package app.callbacks

import app.login.UserManager
import app.presentation.TabsFragment
import app.ui.anim.MapOptions
import user.tracking.EntryPoint

/**
 * Presenter of the tabs screen: it keeps the tab that the screen opens on ([tabPosition], which
 * the screen selects once its views are made, whatever the tab layout selected on the way) and
 * the selected tab, and keeps the tab layout and the pager of [fragment] on it.
 */
class PagerPresenter(
    val fragment: TabsFragment,
    private val userManager: UserManager,
    val tabPosition: Int,
    private val searchStatus: Int,
    private val mapOptions: MapOptions,
    val entryPoint: EntryPoint?
) {

    /** The tab that the tab layout selected last. */
    var selectedPosition: Int = tabPosition

    /**
     * Selects the tab at [position] in the tab layout and keeps it as the selected one.
     */
    fun selectTab(position: Int, entryPoint: EntryPoint?) {
        val tabLayout = fragment.binding.tabLayout
        tabLayout.selectTab(tabLayout.getTabAt(position))
        selectedPosition = position
    }

    /**
     * Called when the user picks another tab: the pager moves to its page at once.
     */
    fun onTabChanged(position: Int, entryPoint: EntryPoint?) {
        fragment.binding.viewPager.setCurrentItem(position, false)
    }

    /**
     * Rebinds the page of the selected tab, so that it shows the current user's data.
     */
    fun refresh() {
        fragment.binding.viewPager.adapter?.notifyItemChanged(selectedPosition)
    }
}
