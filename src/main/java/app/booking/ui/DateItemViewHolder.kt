package app.booking.ui

import androidx.recyclerview.widget.RecyclerView
import app.search.ui.CalendarDayView
import app.search.ui.OnDateCheckChangedListener

/**
 * Holds one day of the booking calendar; when the day is checked or unchecked, [onDateCheck] gets
 * the day's adapter position and its new checked state.
 */
class DateItemViewHolder(
    view: CalendarDayView,
    @JvmField val onDateCheck: (Int, Boolean) -> Unit,
) : RecyclerView.ViewHolder(view), OnDateCheckChangedListener {

    init {
        view.setOnDateCheckChangedListener(this)
    }
}
