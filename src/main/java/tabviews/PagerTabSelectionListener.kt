package tabviews

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/** Shows in [pager] the page of the tab selected (kind 0), scrolling to it. */
class PagerTabSelectionListener(private val pager: ViewPager2, private val kind: Int) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        check(kind == 0) { "Unknown tab selection listener $kind" }
        pager.setCurrentItem(tab.position, true)
    }

    /** Leaving a tab changes nothing: the pager follows the tab selected next. */
    override fun onTabUnselected(tab: TabLayout.Tab) = Unit

    /** The page of a tab selected again is already shown. */
    override fun onTabReselected(tab: TabLayout.Tab) = Unit
}
