/*
 * Sets spacing around RecyclerView items in one of two modes, fixed by the constructor used. The
 * Context constructor builds the horizontal gallery mode: edge spacing depends on screen size, and
 * the gap and difference come from dimension resources. The two-int constructor builds the
 * vertical list mode, whose difference is edge minus gap. getItemOffsets branches on that mode and
 * turns the three values into per-item rects.
 */
package ad.detail.presenter2

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.utils2.AppUtils

class SpacingItemDecoration private constructor(
    // true when built from a Context (horizontal gallery), false for the vertical list
    private val isHorizontal: Boolean,
    private val edgeSpacing: Int,
    private val gapSpacing: Int,
    private val spacingDiff: Int,
) : RecyclerView.ItemDecoration() {

    /**
     * For example, edge 16 and gap 8 give a difference of 8.
     */
    constructor(edgeSpacing: Int, gapSpacing: Int) : this(
        isHorizontal = false,
        edgeSpacing = edgeSpacing,
        gapSpacing = gapSpacing,
        spacingDiff = edgeSpacing - gapSpacing,
    )

    constructor(context: Context) : this(
        isHorizontal = true,
        edgeSpacing = if (AppUtils.isLargeScreen(context)) 24.dp else 16.dp,
        gapSpacing = context.resources.getDimensionPixelSize(R.dimen.ad_gallery_item_spacing),
        spacingDiff = context.resources.getDimensionPixelSize(2131165296),
    )

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (isHorizontal) {
            // With no adapter, lastIndex is -1, so a view at a real position is never treated as
            // last.
            val lastIndex: Int = (parent.adapter?.itemCount ?: 0) - 1
            val curIndex = parent.getChildAdapterPosition(view)

            val isFirst = curIndex == 0
            val isLast = curIndex == lastIndex
            // Inner items get gap minus difference on each side, so neighbours are 2 × (gap −
            // difference) apart. For example, gap 8 and difference 4 put 8 between items, while
            // the first and last items get the full edge spacing on the outside.
            outRect.left = if (isFirst) edgeSpacing else gapSpacing - spacingDiff
            outRect.right = if (isLast) edgeSpacing else gapSpacing - spacingDiff
            outRect.bottom = gapSpacing * 4
        } else {
            // The default implementation zeroes the rect; the fields below then overwrite it.
            super.getItemOffsets(outRect, view, parent, state)
            val isFirst = parent.getChildAdapterPosition(view) == 0
            // items of view type -3 get no side spacing and the edge spacing below
            val isFullWidth = parent.getChildViewHolder(view).itemViewType == -3
            val sideSpacing = if (isFullWidth) 0 else spacingDiff
            outRect.left = sideSpacing
            outRect.right = sideSpacing
            // Later items are pulled up by the gap. With edge 16 and gap 8, the difference is 8:
            // the first item gets top 8, later items get top −8, and a normal item's bottom of 8
            // cancels the next top to 0. Full-width items get bottom 16.
            outRect.top = if (isFirst) spacingDiff else -gapSpacing
            outRect.bottom = if (isFullWidth) edgeSpacing else spacingDiff
        }
    }
}
