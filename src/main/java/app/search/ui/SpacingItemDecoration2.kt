/*
 * Adds horizontal gaps between RecyclerView items, with the layout chosen by mode. Only the left
 * and right offsets are set, and modes 0 and 1 throw if no adapter is attached.
 */
package app.search.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration2(
    private val spacing: Int,
    private val mode: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when (mode) {
            // Mode 0 puts the gap right of every item but the last. For example, with 3 items and
            // spacing 8, items 0 and 1 get right 8 and item 2 gets 0.
            0 -> {
                rect.apply {
                    val childPosition = parent.getChildAdapterPosition(view)
                    val itemCount = parent.adapter!!.itemCount
                    // We do not want double margin on the right of the last item
                    right = if (childPosition == itemCount - 1) {
                        0
                    } else {
                        spacing
                    }
                    left = 0
                }
            }
            // Mode 1 puts the gap left of every item and also right of the last, so the row has a
            // gap at both ends.
            1 -> {
                rect.apply {
                    val adapterPos = parent.getChildAdapterPosition(view)
                    val itemCount = parent.adapter!!.itemCount
                    spacing.also { spacing ->
                        if (adapterPos == itemCount - 1) {
                            right = spacing
                        }
                        left = spacing
                    }
                }
            }
            else -> {
                // The default clears all offsets first. Each item then gets a left margin, and the
                // last or only item also gets a right margin.
                super.getItemOffsets(rect, view, parent, state)
                val margin = spacing
                val layoutPosition = parent.getChildAdapterPosition(view)
                val itemCount = parent.adapter?.itemCount ?: 0
                val isFirstItem = layoutPosition == 0
                val isLastItem = layoutPosition == itemCount - 1
                if (itemCount == 1 || isLastItem) {
                    rect.left = margin
                    rect.right = margin
                } else if (isFirstItem) {
                    rect.left = margin
                } else {
                    rect.left = margin
                }
            }
        }
    }
}
