package F2

import androidx.viewpager2.widget.ViewPager2

/**
 * Stands for ViewPager2's OnPageChangeCallback as the code extends it: [a] is
 * onPageScrollStateChanged, [b] onPageScrolled and [c] onPageSelected, and the library's names
 * hand on to them.
 */
abstract class j_2 : ViewPager2.OnPageChangeCallback() {

    open fun a(state: Int) = super.onPageScrollStateChanged(state)

    open fun b(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)

    open fun c(position: Int) = super.onPageSelected(position)

    override fun onPageScrollStateChanged(state: Int) = a(state)

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
        b(position, positionOffset, positionOffsetPixels)

    override fun onPageSelected(position: Int) = c(position)
}
