package obnevan

import com.google.android.material.tabs.TabLayout

/**
 * Shows the page of the agency screen's tab that the user picks: the pager does not swipe, so the
 * tabs are the only way between the pages.
 */
class AgencyTabSelectedListener(private val fragment: ObneVanFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        fragment.binding.viewPager.setCurrentItem(tab.position, false)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) = Unit

    override fun onTabReselected(tab: TabLayout.Tab) = Unit
}
