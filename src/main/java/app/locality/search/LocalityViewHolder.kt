package app.locality.search

import androidx.recyclerview.widget.RecyclerView
import app.account.SwitchLambda
import homepage.TextPairBinding

/**
 * The binding's first text view serves as the item's root view.
 */
class LocalityViewHolder(
    private val binding: TextPairBinding,
    private val onLocalityClick: SwitchLambda,
) : RecyclerView.ViewHolder(binding.firstTextView) {
}
