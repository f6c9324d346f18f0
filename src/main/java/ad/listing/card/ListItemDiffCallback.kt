/*
 * Tells RecyclerView's diffing which rows are the same entry, whether their content changed, and
 * what partial update to send. Ads match on model id and compare on the whole model. Area agency
 * rows match on list equality. Mixed or other row types never match.
 */
package ad.listing.card

import androidx.recyclerview.widget.DiffUtil

object ListItemDiffCallback: DiffUtil.ItemCallback<ListItem>() {
    override fun areContentsTheSame(a: ListItem, b: ListItem): Boolean {
        return when {
            a is AdItem && b is AdItem -> a.model == b.model
            // Order is ignored here: [x, y] and [y, x] count as the same content, even though
            // areItemsTheSame compares the lists in order.
            a is AreaAgencyListing && b is AreaAgencyListing ->
                a.areaAgencies.containsAll(b.areaAgencies) && (a.areaAgencies.size == b.areaAgencies.size)
            else -> false
        }
    }

    override fun areItemsTheSame(a: ListItem, b: ListItem): Boolean {
        return when {
            a is AdItem && b is AdItem -> a.model.id == b.model.id
            a is AreaAgencyListing && b is AreaAgencyListing -> a.areaAgencies == b.areaAgencies
            else -> false
        }
    }

    /**
     * A change in the status bit takes priority, so when both it and the image position change
     * only SaveStatePayload is sent. A null payload leaves the adapter to rebind the row fully.
     */
    override fun getChangePayload(oldItem: ListItem, newItem: ListItem): Any? = when {
        oldItem is AdItem && newItem is AdItem ->
            if (oldItem.model.hasStatusBit() != newItem.model.hasStatusBit()) {
                SaveStatePayload(newItem.model.hasStatusBit())
            } else if (oldItem.model.currentImagePosition != newItem.model.currentImagePosition) {
                GalleryPositionPayload(newItem.model.currentImagePosition)
            } else null
        else -> null
    }
}
