package app.booking.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton

/** A visit day of the booking: its [id] (the date as the services send it), [label] and whether it is [checked]. */
data class BookingDateRow(val id: String, val label: String, val checked: Boolean)

/** A time slot of a visit day: its [id], [label] and whether it is [checked]. */
data class TimeSlotRow(val id: String, val label: String, val checked: Boolean)

/** One checkable button of a booking list. */
class BookingRowHolder(val button: MaterialButton) : RecyclerView.ViewHolder(button)

/**
 * The rows of one of the booking lists, each a checkable button; [submitItems] replaces them,
 * [updateCheckedState] only takes their checked state. [onClick] hears a tapped row.
 */
abstract class BookingRowsAdapter<T>(private val onClick: ((T) -> Unit)?) : RecyclerView.Adapter<BookingRowHolder>() {

    var items: List<T> = emptyList()
        private set

    abstract fun label(item: T): String

    abstract fun checked(item: T): Boolean

    fun submitItems(newItems: List<T>) {
        items = newItems
        notifyDataSetChanged()
    }

    fun updateCheckedState(newItems: List<T>) {
        items = newItems
        notifyItemRangeChanged(0, newItems.size)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingRowHolder =
        BookingRowHolder(MaterialButton(parent.context).apply { isCheckable = true })

    override fun onBindViewHolder(holder: BookingRowHolder, position: Int) {
        val item = items[position]
        holder.button.text = label(item)
        holder.button.isChecked = checked(item)
        holder.button.setOnClickListener { onClick?.invoke(items[holder.bindingAdapterPosition]) }
    }
}

/** The visit days; tapping one checks it. */
class BookingDateAdapter(onClick: (BookingDateRow) -> Unit) : BookingRowsAdapter<BookingDateRow>(onClick) {
    override fun label(item: BookingDateRow) = item.label
    override fun checked(item: BookingDateRow) = item.checked
}

/** The time slots of the checked day; tapping one checks or unchecks it. */
class TimeSlotsAdapter(onClick: (TimeSlotRow) -> Unit) : BookingRowsAdapter<TimeSlotRow>(onClick) {
    override fun label(item: TimeSlotRow) = item.label
    override fun checked(item: TimeSlotRow) = item.checked
}
