package app.locality.search

import android.view.View
import android.widget.TextView
import ad.detail.action.ViewEventHandler

/** View holder showing the subtitle of a [SearchSpecs] item as its title. */
class TitleViewHolder(
    itemView: View,
    onItemClickListener: ViewEventHandler
) : LocalitySuggestionViewHolder(itemView, onItemClickListener) {

    private val titleView: TextView = itemView.findViewById(R.id.text_title)

    /**
     * Runs the base bind first, then shows the subtitle, not a title, in text_title.
     */
    override fun bind(searchSpecs: SearchSpecs) {
        super.bind(searchSpecs)
        titleView.text = searchSpecs.subtitle
    }
}
