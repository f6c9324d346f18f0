package app.locality.search

import androidx.recyclerview.widget.RecyclerView
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import homepage.TextPairBinding

/**
 * The binding's first text view serves as the item's root view; [onItemClick] gets the
 * suggestion of a clicked row.
 */
class LocalityViewHolder(
    val binding: TextPairBinding,
    val onItemClick: (LocalitySearchSuggestion) -> Unit,
) : RecyclerView.ViewHolder(binding.rootView) {
}
