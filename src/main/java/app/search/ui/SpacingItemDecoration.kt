/*
 * Gives RecyclerView items left and bottom offsets of spacing minus shrinkBy, the same right
 * offset on the last item, and a negative right offset of shrinkBy on all others.
 */
package app.search.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(spacing: Int, shrinkBy: Int) : RecyclerView.ItemDecoration() {

    val spacing = spacing - shrinkBy
    val shrinkBy = shrinkBy

    override fun getItemOffsets(out: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(out, view, parent, state)
        val isLast = parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1
        out.left = spacing
        // Example: spacing 16 and shrinkBy 4 give 12, and a non-last item gets a right offset of
        // -4.
        out.right = if (isLast) spacing else -shrinkBy
        out.bottom = spacing
    }
}
