package tabviews

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import java.lang.ref.WeakReference

/**
 * Keeps the tab row [tabs] in step with a pager: its indicator follows the pager's scroll, and
 * the tab of the page shown is selected. The row is held weakly, so the pager does not keep it.
 */
class TabPageCallback(tabs: TabLayout) : ViewPager2.OnPageChangeCallback() {

    private val tabsReference = WeakReference(tabs)
    private var previousScrollState = ViewPager2.SCROLL_STATE_IDLE
    private var scrollState = ViewPager2.SCROLL_STATE_IDLE

    override fun onPageScrollStateChanged(state: Int) {
        previousScrollState = scrollState
        scrollState = state
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val tabs = tabsReference.get() ?: return
        // While the pager settles after a jump, the texts keep the selection until it lands, and
        // the indicator moves only when the settling follows a drag.
        val updateText = scrollState != ViewPager2.SCROLL_STATE_SETTLING ||
            previousScrollState == ViewPager2.SCROLL_STATE_DRAGGING
        val updateIndicator = !(scrollState == ViewPager2.SCROLL_STATE_SETTLING &&
            previousScrollState == ViewPager2.SCROLL_STATE_IDLE)
        tabs.setScrollPosition(position, positionOffset, updateText, updateIndicator)
    }

    override fun onPageSelected(position: Int) {
        val tabs = tabsReference.get() ?: return
        if (tabs.selectedTabPosition != position && position < tabs.tabCount) {
            val updateIndicator = scrollState == ViewPager2.SCROLL_STATE_IDLE ||
                (scrollState == ViewPager2.SCROLL_STATE_SETTLING && previousScrollState == ViewPager2.SCROLL_STATE_IDLE)
            tabs.selectTab(tabs.getTabAt(position), updateIndicator)
        }
    }
}
