package app.common.util

import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the list's minimum height at the largest measured height seen so far.
 */
class MinHeightScrollListener : RecyclerView.OnScrollListener() {
    /**
     * Only grows, so the minimum height never shrinks back while scrolling.
     */
    var maxMeasuredHeight = 0

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val measuredHeight = recyclerView.measuredHeight
        // A height of 0 means the list has not been measured yet, so it is ignored.
        if (measuredHeight != 0 && maxMeasuredHeight < measuredHeight) {
            maxMeasuredHeight = measuredHeight
            recyclerView.minimumHeight = measuredHeight
        }
    }
}
