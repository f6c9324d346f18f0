/*
 * Draws the divider inherited from DividerDecoration under each visible child of a vertical list.
 * Each divider spans the list's width minus its padding and the inset, and the first child can be
 * skipped.
 */
package app.search

import android.content.Context
import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ui.recycler.DividerDecoration

class SpacingItemDecoration(context: Context, private val skipFirst: Boolean) : DividerDecoration(context, 0)
{
    override fun drawVertical(canvas: Canvas, parent: RecyclerView)
    {
        val start: Int = parent.getPaddingLeft() + inset
        val end: Int = parent.width - parent.getPaddingRight() - inset
        val childCount: Int = parent.getChildCount()
        // With skipFirst set, child 0 gets no divider, so for 5 visible children the dividers go
        // under children 1 to 4.
        for (i in (if (skipFirst) 1 else 0) until childCount)
        {
            val child: View = parent.getChildAt(i)
            val params: RecyclerView.LayoutParams = child.layoutParams as RecyclerView.LayoutParams
            val itemBottom: Int = child.bottom + params.bottomMargin
            // The divider starts at the child's bottom margin edge, so a bottom of 300, a margin
            // of 8 and a height of 2 give a divider from 308 to 310.
            val itemBottomWithSpaceBefore: Int = itemBottom + getDividerHeight()
            // Nothing is drawn when divider is null.
            divider?.setBounds(start, itemBottom, end, itemBottomWithSpaceBefore)
            divider?.draw(canvas)
        }
    }
}
