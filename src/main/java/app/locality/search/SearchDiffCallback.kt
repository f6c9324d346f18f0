/*
 * Compares list items for DiffUtil in a mode chosen by kind. With 0 the items are LocalityItem and
 * with 1 they are MessagingThread, and identity is matched by id; any other kind treats them as
 * ListItem. Contents are compared with equals in every mode.
 */
package app.locality.search

import androidx.recyclerview.widget.DiffUtil
import app.chat.message.ListItem
import app.locality.LocalityItem
import messaging2.MessagingThread

class SearchDiffCallback(private val kind: Int) : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (kind) {
            0 -> (oldItem as LocalityItem).id == (newItem as LocalityItem).id
            1 -> (oldItem as MessagingThread).id == (newItem as MessagingThread).id
            else -> (oldItem as ListItem).javaClass == (newItem as ListItem).javaClass &&
                    oldItem.stableId() == newItem.stableId()
        }
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (kind) {
            0 -> (oldItem as LocalityItem) == (newItem as LocalityItem)
            1 -> (oldItem as MessagingThread) == (newItem as MessagingThread)
            else -> (oldItem as ListItem) == (newItem as ListItem)
        }
    }
}
