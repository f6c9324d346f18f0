/*
 * Holds one search-list row and turns a tap anywhere on the row into a callback carrying the
 * holder's current adapter position, skipping the callback when no position is available.
 */
package app.location.search

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import homepage.TextPairBinding
import metadata.bindingAdapterPositionOrNull

class AddressViewHolder(
    val binding: TextPairBinding,
    val tint: Int,
    private val onAddressClick: (Int) -> Unit,
) : RecyclerView.ViewHolder(binding.rootView),
    View.OnClickListener {
    init {
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val position = bindingAdapterPositionOrNull()
        position?.let(onAddressClick)
    }
}
