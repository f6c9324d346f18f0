package swipe

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import itemswipe.SwipeConfigurator

/**
 * Lets the rows of a list be swiped away to the left. Behind a row being swiped, the background
 * and the label of [configurator] are drawn; a row swiped away is reported to [listener] by its
 * position.
 */
class SwipeCallback(
    private val listener: SuggestionSwipeListener,
    private val configurator: SwipeConfigurator,
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    /** Whether the rows can be swiped away now. */
    var isSwipeEnabled: Boolean = true

    override fun isItemViewSwipeEnabled(): Boolean = isSwipeEnabled

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        listener.onSuggestionSwiped(viewHolder.bindingAdapterPosition)
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        val itemView = viewHolder.itemView
        // Only the part the row uncovers on its right is drawn, and only while it moves left.
        if (dX < 0f) {
            val background = configurator.primary as Drawable
            background.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
            background.draw(canvas)
            val label = configurator.extra as String?
            if (label != null) {
                val paint = configurator.secondary as TextPaint
                val bounds = configurator.tertiary as Rect
                val margin = LABEL_MARGIN_DP * itemView.resources.displayMetrics.density
                // The label is right-aligned in the uncovered part and centered on the row.
                val x = itemView.right - margin - bounds.width()
                val y = itemView.top + (itemView.height + bounds.height()) / 2f
                canvas.save()
                canvas.clipRect(itemView.right + dX, itemView.top.toFloat(), itemView.right.toFloat(), itemView.bottom.toFloat())
                canvas.drawText(label, x, y, paint)
                canvas.restore()
            }
        }
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    private companion object {
        const val LABEL_MARGIN_DP = 16
    }
}
