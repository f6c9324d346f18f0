package tabviews

import com.google.android.material.tabs.TabLayout

/** Sets up the tab of a tab row that stands for the pager's page at [position]: its text, icon... */
fun interface TabConfigurator {

    fun configure(tab: TabLayout.Tab, position: Int)
}
