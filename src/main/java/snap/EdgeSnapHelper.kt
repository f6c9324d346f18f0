package snap

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps the items of a list to one of its edges, given by [gravity]: START or TOP align an item's
 * start with the list's start, END or BOTTOM its end with the list's end. Once the list has
 * reached its last item, it snaps there too only when [snapToEdge] is set.
 */
open class EdgeSnapHelper(private val gravity: Int) : LinearSnapHelper() {

    var snapToEdge: Boolean = false

    private var horizontalHelper: OrientationHelper? = null

    private var verticalHelper: OrientationHelper? = null

    private val snapsToEnd: Boolean
        get() = gravity == Gravity.END || gravity == Gravity.BOTTOM

    fun attachTo(recyclerView: RecyclerView) {
        attachToRecyclerView(recyclerView)
    }

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val distances = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            distances[0] = distanceToEdge(targetView, horizontalHelper(layoutManager))
        }
        if (layoutManager.canScrollVertically()) {
            distances[1] = distanceToEdge(targetView, verticalHelper(layoutManager))
        }
        return distances
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (layoutManager !is LinearLayoutManager) {
            return super.findSnapView(layoutManager)
        }
        val helper = if (layoutManager.canScrollHorizontally()) {
            horizontalHelper(layoutManager)
        } else {
            verticalHelper(layoutManager)
        }
        return if (snapsToEnd) edgeView(layoutManager, helper, false) else edgeView(layoutManager, helper, true)
    }

    private fun distanceToEdge(view: View, helper: OrientationHelper): Int =
        if (snapsToEnd) {
            helper.getDecoratedEnd(view) - helper.endAfterPadding
        } else {
            helper.getDecoratedStart(view) - helper.startAfterPadding
        }

    /**
     * The item to snap to the start (or end): the first (or last) visible one when at least half
     * of it shows, else its neighbour. At the far end of the list, null unless [snapToEdge].
     */
    private fun edgeView(layoutManager: LinearLayoutManager, helper: OrientationHelper, fromStart: Boolean): View? {
        val position = if (fromStart) {
            layoutManager.findFirstVisibleItemPosition()
        } else {
            layoutManager.findLastVisibleItemPosition()
        }
        if (position == RecyclerView.NO_POSITION) {
            return null
        }
        val reachedFarEnd = if (fromStart) {
            layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1
        } else {
            layoutManager.findFirstCompletelyVisibleItemPosition() == 0
        }
        if (reachedFarEnd && !snapToEdge) {
            return null
        }
        val view = layoutManager.findViewByPosition(position) ?: return null
        val visible = if (fromStart) {
            helper.getDecoratedEnd(view) - helper.startAfterPadding
        } else {
            helper.endAfterPadding - helper.getDecoratedStart(view)
        }
        if (visible * 2 >= helper.getDecoratedMeasurement(view)) {
            return view
        }
        val neighbour = if (fromStart) position + 1 else position - 1
        return layoutManager.findViewByPosition(neighbour) ?: view
    }

    private fun horizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper =
        horizontalHelper?.takeIf { it.layoutManager === layoutManager }
            ?: OrientationHelper.createHorizontalHelper(layoutManager).also { horizontalHelper = it }

    private fun verticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper =
        verticalHelper?.takeIf { it.layoutManager === layoutManager }
            ?: OrientationHelper.createVerticalHelper(layoutManager).also { verticalHelper = it }
}
