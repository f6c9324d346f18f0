/*
 * Sets the pixel offsets around each cell of a RecyclerView grid. The outer sides of a row and the
 * top of the first item get the edge spacing. Every other side, including the bottom of every
 * item, gets the regular spacing.
 */
package app.locality.search

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
    @JvmField val resources: Resources,
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Both sizes are read from resources once, on first use, and are then cached.
     */
    private val spacing by lazy { resources.getDimensionPixelSize(R.dimen.grid_spacing) }
    private val edgeSpacing by lazy { resources.getDimensionPixelSize(R.dimen.grid_edge_spacing) }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val adapterPosition = parent.getChildAdapterPosition(view)
        val lm = parent.layoutManager
        val lookup = (lm as? GridLayoutManager)?.spanSizeLookup
        // Without a GridLayoutManager, every item counts as span size 1 at span index 0, so it
        // always gets the left edge spacing.
        val itemSpanSize = lookup?.getSpanSize(adapterPosition) ?: 1
        val spanIndex = lookup?.getSpanIndex(adapterPosition, spanCount) ?: 0
        val isFullWidth = itemSpanSize == spanCount
        val isFirstItem = adapterPosition == 0
        val isFirstSpan = isFullWidth || spanIndex == 0
        // A full-width item touches both edges. For example, with spanCount 3, an item at span
        // index 2 gets the edge spacing on its right and the regular spacing on its left.
        val isLastSpan = isFullWidth || spanIndex == spanCount - 1

        outRect.top = if (isFirstItem) edgeSpacing else spacing
        outRect.bottom = spacing
        outRect.left = if (isFirstSpan) edgeSpacing else spacing
        outRect.right = if (isLastSpan) edgeSpacing else spacing
    }
}
