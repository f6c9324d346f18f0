/*
 * Draws a divider under each visible row of a vertical list except the first and last adapter
 * positions. Each divider spans the list width minus padding and inset on both sides.
 */
package app.filters.ui

import android.content.Context
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import ui.recycler.DividerDecoration

class GroupDividerDecoration(context: Context, i: Int) : DividerDecoration(context, i) {
    override fun drawVertical(c: Canvas, parent: RecyclerView) {
        val xLeft = parent.getPaddingLeft() + this.inset
        val xRight = parent.getWidth() - parent.getPaddingRight() - this.inset
        val adapter = parent.adapter
        if (adapter != null) {
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val itemPosition = parent.getChildAdapterPosition(child)
                val hasItemAtBottom = itemPosition == adapter.itemCount - 1
                val hasItemAtTop = itemPosition == 0
                // No divider below the first and the last item
                if (!hasItemAtTop && !hasItemAtBottom) {
                    // Example: with five items, rows at positions 1, 2 and 3 get a divider from
                    // their bottom edge plus bottom margin, as tall as the divider height.
                    val params = child.getLayoutParams() as RecyclerView.LayoutParams
                    val yStart = child.getBottom() + params.bottomMargin
                    val yEnd = this.getDividerHeight() + yStart
                    val divider = this.divider
                    divider?.setBounds(xLeft, yStart, xRight, yEnd)
                    divider?.draw(c)
                }
            }
        }
    }
}
