package app.locality.search

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import ad.detail.action.ViewEventHandler
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip

open class LocalitySuggestionViewHolder(
    view: View, onItemClickListener: ViewEventHandler
) : RecyclerView.ViewHolder(view) {

    private val listener: ViewEventHandler = onItemClickListener
    private val icon = itemView.findViewById<ImageView>(R.id.icon_suggestion_search)
    private val title = itemView.findViewById<TextView>(R.id.tv_suggestion_search)
    private val chip = itemView.findViewById<Chip>(R.id.chip_search_default)

    /**
     * The chip shows only for new items. The click listener is replaced on every bind, so a
     * recycled view reports the item it currently shows.
     */
    open fun bind(item: SearchSpecs) {
        icon.setImageResource(item.icon)
        title.text = item.title
        chip.visibility = if (item.isNew) View.VISIBLE else View.GONE
        itemView.setOnClickListener {
            listener(LocalitySelectedAction(item))
        }
    }
}
