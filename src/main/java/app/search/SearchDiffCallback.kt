/*
 * Compares an old and a new list of saved searches for DiffUtil. Rows are the same item when their
 * searches share a remoteIdValue, and they have the same content when the entries are equal.
 */
package app.search

import androidx.recyclerview.widget.DiffUtil
import java.util.ArrayList
import model.SavedSearchEntity

class SearchDiffCallback(private val oldList: ArrayList<Any>, private val newList: List<Any>) :
    DiffUtil.Callback() {
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return this.oldList[oldItemPosition] == this.newList[newItemPosition]
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = this.oldList[oldItemPosition] as SavedSearchEntity
        val newItem = this.newList[newItemPosition] as SavedSearchEntity
        // Two entries whose search is null both give null here and count as the same item, and any
        // element that is not a SavedSearchEntity makes the cast throw.
        return oldItem.search?.remoteIdValue == newItem.search?.remoteIdValue
    }

    override fun getNewListSize(): Int {
        return this.newList.size
    }

    override fun getOldListSize(): Int {
        return this.oldList.size
    }
}
