/*
 * Gives grid, staggered-grid and plain list items outer margins in the first and last columns and
 * half gaps between columns, mirrored for right-to-left grids. Column index and span width come
 * from the layout params, falling back to position modulo spanCount for other layouts. Full-span
 * items get only bottom spacing.
 */
package ad.listing.card

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class GridSpacingDecoration(
    private val spacing: Int,
    private val startSpacing: Int,
    private val endSpacing: Int,
    private val topSpacing: Int,
    private val bottomSpacing: Int,
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        val position = layoutParams.viewLayoutPosition
        val isGrid: Boolean = layoutParams is GridLayoutManager.LayoutParams
        val spanSize: Int
        val spanIndex: Int
        if (layoutParams is GridLayoutManager.LayoutParams) {
            spanSize = layoutParams.spanSize
            spanIndex = layoutParams.spanIndex
        } else {
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                spanSize = 1
                spanIndex = layoutParams.spanIndex
            } else {
                spanSize = 1
                spanIndex = position % spanCount
            }
        }

        if (spanSize < 1 || spanIndex < 0) return
        if (parent.adapter == null) return
        if (spanSize == spanCount) {
            outRect.bottom = bottomSpacing
            return
        }

        // horizontal offsets are mirrored only for grid items in right-to-left layouts
        val isRtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL && isGrid
        // RecyclerView zeroes outRect before asking a decoration, so left == 0 below means no
        // start edge was set. For example, with spacing 16, start and end 24, and two columns in
        // left-to-right, column 0 gets left 24 and right 8, and column 1 gets left 8 and right 24.
        if (spanIndex == 0) outRect.left = if (isRtl) spacing / 2 else startSpacing
        if (outRect.left == 0) outRect.left = if (isRtl) endSpacing else spacing / 2
        if (spanIndex == spanCount - 1) outRect.right = if (isRtl) spacing / 2 else endSpacing
        if (outRect.right == 0) outRect.right = if (isRtl) startSpacing else spacing / 2
        // The first two positions get full top spacing, and later rows get half.
        if (position > 1) outRect.top = topSpacing / 2 else outRect.top = topSpacing
        outRect.bottom = bottomSpacing / 2
    }
}
