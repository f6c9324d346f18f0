/*
 * Binds one SearchSpecs row: its icon, its title, and the chip, which shows only for new items. A
 * click wraps the bound item in LocalitySelectedAction and passes it to the listener. The class is
 * open, so bind can be overridden.
 */
package app.locality.search

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip

open class LocalitySuggestionViewHolder(
    view: View, onItemClickListener: (LocalitySelectedAction) -> Unit
) : RecyclerView.ViewHolder(view) {

    private val listener: (LocalitySelectedAction) -> Unit = onItemClickListener
    /**
     * requireViewById throws at construction if the row layout lacks one of these ids.
     */
    private val icon = ViewCompat.requireViewById<ImageView>(itemView, R.id.icon_suggestion_search)
    private val title = ViewCompat.requireViewById<TextView>(itemView, R.id.tv_suggestion_search)
    private val chip = ViewCompat.requireViewById<Chip>(itemView, R.id.chip_search_default)

    open fun bind(item: SearchSpecs) {
        icon.setImageResource(item.icon)
        title.setText(item.title)
        chip.visibility = if (item.isNew) View.VISIBLE else View.GONE
        itemView.setOnClickListener {
            listener(LocalitySelectedAction(item))
        }
    }
}
