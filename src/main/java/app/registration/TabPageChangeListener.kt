package app.registration

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.MaterialToolbar
import it.mivenia.android.R
import it.mivenia.android.widget.NonSwipeableHorizontalScrollView

/**
 * TabPageChangeListener is a custom ViewPager2.OnPageChangeCallback that listens to page changes
 * in a ViewPager2 and updates the toolbar's navigation icon and scroll view's scroll position accordingly.
 *
 * Constructor parameters:
 * @param viewPager: The ViewPager2 instance that this listener is attached to.
 * @param toolbar: The MaterialToolbar instance to update the navigation icon.
 * @param scrollView: The NonSwipeableHorizontalScrollView instance to update the scroll position.
 */
class TabPageChangeListener(
    val viewPager: ViewPager2,
    val toolbar: MaterialToolbar,
    val scrollView: NonSwipeableHorizontalScrollView
) : ViewPager2.OnPageChangeCallback() {

    // onPageScrolled: Updates the toolbar's navigation icon based on the current page position and
    // also scrolls the scrollView based on the page position and offset.
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPx: Int) {
        // Page 0 shows ic_arrow_back and every later page shows ic_arrow_back_ltr. The icon is
        // reset on every scroll callback.
        val icon = when (position) {
            0 -> R.drawable.ic_arrow_back
            else -> R.drawable.ic_arrow_back_ltr
        }

        toolbar.setNavigationIcon(icon)

        val scrollViewContentWidth = scrollView.width
        // Horizontal distance the pager has travelled, in pixels, including the partial page.
        val delta = (viewPager.width * position + positionOffsetPx).toFloat()
        // Maps the pager's full travel to the scroll view's width. Example: 4 pages, pager width
        // 1000 and scroll view width 600 give 600 / 3000 = 0.2.
        val multiplier = scrollViewContentWidth.toFloat() / ((viewPager.adapter!!.itemCount - 1) * viewPager.width)
        // Continuing the example, position 1 with a 500 px offset gives delta 1500, so the view
        // scrolls to x = 300. The adapter must be set, or the non-null assertion above throws.
        scrollView.scrollTo((multiplier * delta).toInt(), 0)
    }

    // Unused methods
    override fun onPageSelected(position: Int) = Unit
    override fun onPageScrollStateChanged(state: Int) = Unit
}
