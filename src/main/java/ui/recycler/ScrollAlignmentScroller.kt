/*
 * Smooth scroller whose alignment mode sets where the target lands and how fast it moves.
 * MODE_CENTER overrides the fit offset. The two slow modes override the time per pixel, and
 * MODE_SLOWER_SNAP_START also snaps vertically to the start. Any other value uses
 * LinearSmoothScroller's behaviour.
 */
package ui.recycler

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearSmoothScroller

class ScrollAlignmentScroller(context: Context, private val alignment: Int) : LinearSmoothScroller(context) {

    companion object {
        // Centers the target view inside the visible box
        const val MODE_CENTER = 0
        // Scrolls at 100 / densityDpi per pixel
        const val MODE_SLOW = 1
        // Scrolls at 150 / densityDpi per pixel and snaps to the start vertically
        const val MODE_SLOWER_SNAP_START = 2
    }

    override fun calculateDtToFit(
        viewStart: Int,
        viewEnd: Int,
        boxStart: Int,
        boxEnd: Int,
        snapPreference: Int
    ): Int {
        return when (alignment) {
            MODE_CENTER -> {
                // For example, a box from 0 to 1000 has center 500 and a view from 200 to 300 has
                // center 250, so the result 250 moves the view onto the box center.
                val centerBox = boxStart + (boxEnd - boxStart) / 2
                val centerView = viewStart + (viewEnd - viewStart) / 2
                centerBox - centerView
            }
            else -> super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference)
        }
    }

    override fun getVerticalSnapPreference(): Int {
        return if (alignment == MODE_SLOWER_SNAP_START) SNAP_TO_START
        else super.getVerticalSnapPreference()
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return when (alignment) {
            // The value is milliseconds per pixel, so larger is slower: at 480 dpi this gives
            // about 0.31, against about 0.21 for MODE_SLOW.
            MODE_SLOWER_SNAP_START -> 150f / displayMetrics.densityDpi
            MODE_SLOW -> 100f / displayMetrics.densityDpi
            else -> super.calculateSpeedPerPixel(displayMetrics)
        }
    }
}
