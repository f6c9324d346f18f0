package tablayout

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Sets up each tab of a tab layout tied to a pager, from the tab's [position]; the tab rows that
 * take a [tabviews.TabConfigurator] are set up through it too.
 */
interface TabConfigurator : TabLayoutMediator.TabConfigurationStrategy, tabviews.TabConfigurator {

    fun configureTab(tab: TabEntry, position: Int)

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) = configureTab(tab, position)

    override fun configure(tab: TabLayout.Tab, position: Int) = configureTab(tab, position)
}
