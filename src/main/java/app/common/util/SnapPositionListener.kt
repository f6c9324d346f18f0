/*
 * Tracks which RecyclerView item a SnapHelper has snapped to and calls the callback whenever that
 * position changes. An idle scroll state always rechecks, while onScrolled checks only until a
 * first position is known. dispatchSnapPosition stores the last value, so repeats are dropped.
 */
package app.common.util

import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.RecyclerView

class SnapPositionListener(
    val snapHelper: SnapHelper,
    val callback: (Int) -> Any?
) : RecyclerView.OnScrollListener() {
    /**
     * -1 means no position has been dispatched yet.
     */
    var snapPosition: Int = -1

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val snapView = recyclerView.layoutManager?.let {
                snapHelper.findSnapView(it)
            }
            // With no snap view the last index is used, for example 9 for 10 items; with no layout
            // manager the result is -1.
            val newPosition = snapView?.let {
                recyclerView.layoutManager?.getPosition(it)
            } ?: (recyclerView.layoutManager?.itemCount?.minus(1) ?: -1)
            dispatchSnapPosition(newPosition)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (snapPosition == -1) {
            val snapView = recyclerView.layoutManager?.let {
                snapHelper.findSnapView(it)
            }
            val newPosition = snapView?.let {
                recyclerView.layoutManager?.getPosition(it)
            } ?: (recyclerView.layoutManager?.itemCount?.minus(1) ?: -1)
            dispatchSnapPosition(newPosition)
        }
    }

    fun dispatchSnapPosition(newPosition: Int) {
        if (snapPosition != newPosition) {
            if (snapPosition != -1) {
                if (snapPosition != -1) {
                    callback(newPosition)
                }
            } else {
                callback(newPosition )
            }
            snapPosition = newPosition
        }
    }
}
