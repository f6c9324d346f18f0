/*
 * Lets the list adapter diff location items: rows with the same name count as the same item, and
 * their contents match only when the items are fully equal.
 */
package app.location.search

import androidx.recyclerview.widget.DiffUtil

object LocationDiffCallback : DiffUtil.ItemCallback<LocalityItem>() {
    override fun areItemsTheSame(oldItem: LocalityItem, newItem: LocalityItem): Boolean {
        return oldItem.name == newItem.name
    }

    override fun areContentsTheSame(oldItem: LocalityItem, newItem: LocalityItem): Boolean {
        return oldItem == newItem
    }
}
