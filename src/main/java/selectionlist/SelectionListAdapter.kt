package selectionlist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The rows of a selection list: one checkable row for each item of [config], the picked one
 * checked; a tap on a row picks it instead.
 */
class SelectionListAdapter(private val config: SelectionListConfig) :
    RecyclerView.Adapter<SelectionListAdapter.RowHolder>() {

    /** The index of the picked item, or null while none is. */
    private var selectedIndex: Int? = config.selectedIndex

    class RowHolder(val row: CheckedTextView) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val row = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView
        return RowHolder(row)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        holder.row.text = config.items[position]
        holder.row.isChecked = position == selectedIndex
        holder.row.setOnClickListener {
            val previous = selectedIndex
            selectedIndex = holder.bindingAdapterPosition
            previous?.let(::notifyItemChanged)
            notifyItemChanged(holder.bindingAdapterPosition)
        }
    }

    override fun getItemCount(): Int = config.items.size
}
