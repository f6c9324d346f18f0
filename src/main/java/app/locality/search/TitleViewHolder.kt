package app.locality.search

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat

/** View holder showing the subtitle of a [SearchSpecs] item as its title. */
class TitleViewHolder(
    itemView: View,
    onItemClickListener: (LocalitySelectedAction) -> Unit
) : LocalitySuggestionViewHolder(itemView, onItemClickListener) {

    private val titleView: TextView = ViewCompat.requireViewById(itemView, R.id.text_title)

    /**
     * Runs the base bind first, then shows the subtitle, not a title, in text_title.
     */
    override fun bind(searchSpecs: SearchSpecs) {
        super.bind(searchSpecs)
        titleView.setText(searchSpecs.subtitle)
    }
}
