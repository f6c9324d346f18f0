package decoration

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the cards of the map's carousel apart: each card gets a gap at its sides, and the first
 * and last cards a gap at the list's edges.
 */
class CarouselItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.left = if (position == 0) gap * 2 else gap / 2
        outRect.right = if (position == last) gap * 2 else gap / 2
    }
}
