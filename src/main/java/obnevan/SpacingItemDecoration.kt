/*
 * Adds horizontal gaps between list items while keeping the row's outer edges flush. The first
 * item gets no left inset, and the last gets no right inset.
 */
package obnevan

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

object SpacingItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val isFirst = position == 0
        val adapter = parent.adapter
        val isLast = adapter != null && position == adapter.itemCount - 1
        // Inner items get the spacing on both sides. With 8 px, the first item gets 0 and 8, a
        // middle item 8 and 8, and the last 8 and 0, so neighbours sit 16 px apart. A lone item
        // gets 0 on both sides.
        val spacing = parent.context.resources.getDimensionPixelSize(2131165497)

        outRect.left = if (isFirst) 0 else spacing
        outRect.right = if (isLast) 0 else spacing
    }
}
