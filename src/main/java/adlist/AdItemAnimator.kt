package adlist

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * Item animator of the ads lists. A changed ad keeps its card: the same view holder is rebound in
 * place instead of cross-fading to a new one, so the card's gallery and its position stay put.
 */
class AdItemAnimator : DefaultItemAnimator() {

    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean = true
}
