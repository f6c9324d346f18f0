/*
 * Tells the list diff which cards are the same entry. Two agency models match when their ids are
 * equal, and a "more" item matches any other "more" item. A model never matches a "more" item.
 */
package obnevan

import androidx.recyclerview.widget.DiffUtil
import areaagency.AreaAgencyItem
import areaagency.AreaAgencyModel
import areaagency.AreaAgencyMoreItem

object AreaAgencyDiffCallback : DiffUtil.ItemCallback<AreaAgencyItem>() {
    override fun areItemsTheSame(oldItem: AreaAgencyItem, newItem: AreaAgencyItem): Boolean {
        return if (oldItem is AreaAgencyModel && newItem is AreaAgencyModel) {
            oldItem.id == newItem.id
        } else oldItem is AreaAgencyMoreItem && newItem is AreaAgencyMoreItem
    }

    /**
     * Unchanged contents are detected through equals, so a matched card is rebound only when
     * equals reports a difference.
     */
    override fun areContentsTheSame(oldItem: AreaAgencyItem, newItem: AreaAgencyItem): Boolean {
        return oldItem == newItem
    }
}
