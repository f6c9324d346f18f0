package searches

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.savedsearch.SavedSearchEntity

/** The screen a saved-searches list belongs to, as the row clicks reach it. */
class SavedSearchHost(val fragment: Fragment)

/**
 * The rows of the user's saved searches: the title and the place of each. A click on a row goes
 * to [clickListener] with the row's position in [items].
 */
class SavedSearchAdapter(val listener: SavedSearchHost?) :
    RecyclerView.Adapter<SavedSearchAdapter.RowHolder>() {

    /** The searches shown, in list order. */
    val items: MutableList<SavedSearchEntity> = ArrayList()

    var clickListener: SavedSearchClickListener? = null

    /** Shows [searches] in place of the current rows. */
    @android.annotation.SuppressLint("NotifyDataSetChanged")
    fun submitList(searches: List<SavedSearchEntity>) {
        items.clear()
        items.addAll(searches)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_2, parent, false)
        return RowHolder(view)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.place.text = item.place
        holder.itemView.setOnClickListener {
            // A row being removed has no position any more: its click is dropped.
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) {
                clickListener?.onItemClick(at)
            }
        }
    }

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(android.R.id.text1)
        val place: TextView = view.findViewById(android.R.id.text2)
    }
}
