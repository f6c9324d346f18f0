/*
 * Sets item offsets for two RecyclerViews, chosen by mode. Mode 0 is the date row, where the first
 * and last items get doubled edge spacing. Any other mode is the time slot grid, where every cell
 * gets bottom spacing and the column gaps depend on the span count. Left and right are swapped
 * when isRtl is true.
 */
package app.booking.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Spacing for the booking date row ([mode] 0) and the time slot grid (any other [mode]). */
class BookingSpacingDecoration(
    val host: BookVisitFragment,
    val spacing: Int,
    val isRtl: Boolean,
    val mode: Int,
) : RecyclerView.ItemDecoration() {
    /**
     * Compares the view's adapter position with the item count of the host adapter for this mode,
     * so that adapter must hold the list the RecyclerView is showing.
     */
    public override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        when (mode) {
            0 -> {
                val position: Int = parent.getChildAdapterPosition(view)
                val isLast: Boolean = position == host.bookingDateAdapter.items.size - 1
                val isFirst: Boolean = position == 0
                // With spacing 8 and three dates in LTR, position 0 gets left 16 and right 8,
                // position 1 gets left 0 and right 8, and position 2 gets left 0 and right 16. A
                // single date is both first and last, so it gets 16 on each side.
                val firstMargin: Int = if (isFirst) spacing * 2 else 0
                val lastMargin: Int = if (isLast) spacing * 2 else spacing
                // In RTL the leading edge is on the right, so the two margins trade sides.
                if (isRtl) {
                    outRect.right = firstMargin
                    outRect.left = lastMargin
                } else {
                    outRect.right = lastMargin
                    outRect.left = firstMargin
                }
            }
            else -> {
                val position: Int = parent.getChildAdapterPosition(view)
                // Only a GridLayoutManager gets offsets here. With any other layout manager this
                // branch leaves outRect as it is.
                if (parent.layoutManager is GridLayoutManager) {
                    val spanCount: Int = (parent.layoutManager as GridLayoutManager).spanCount
                    // An even spanCount gets trailing gaps below. An odd one pads only the
                    // positions where position % spanCount == 1, which is the second column, for
                    // example positions 1, 4 and 7 with three columns. The other columns get no
                    // side offsets.
                    val isEvenSpanCount: Boolean = spanCount % 2 == 0
                    val isLast: Boolean = position == host.timeSlotsAdapter.items.size - 1
                    // This is the parity of the adapter position, not of the column, and it
                    // matches the column only when spanCount is 2.
                    val isEvenPosition: Boolean = position % 2 == 0
                    outRect.bottom = spacing
                    // With spanCount 4 and 6 slots, positions 0 to 4 get a trailing gap of spacing
                    // and position 5 gets 0. With spanCount 2, positions 0, 2 and 4 get the gap,
                    // unless the even one is the last item, and positions 1, 3 and 5 never do.
                    if (isEvenSpanCount) {
                        // Gap on the trailing side of every cell except the last one
                        // (with two columns only the first column gets it).
                        val margin: Int =
                            if (spanCount > 2 && !isLast || spanCount == 2 && isEvenPosition && !isLast) spacing else 0
                        // The trailing side is the left edge in RTL.
                        if (isRtl) {
                            outRect.left = margin
                        } else {
                            outRect.right = margin
                        }
                    } else if (position % spanCount == 1) {
                        // Odd column count: the middle column is padded on both sides.
                        outRect.right = spacing
                        outRect.left = spacing
                    }
                }
            }
        }
    }
}
