package app.filters.ui

import androidx.recyclerview.widget.DiffUtil
import app.model.StatefulItem
import app.rows.ROW_KEY

object FilterItemDiffCallback : DiffUtil.ItemCallback<StatefulItem>() {
    /**
     * Same item means same priority and same id. Contents compare with equals.
     */
    override fun areItemsTheSame(oldItem: StatefulItem, newItem: StatefulItem): Boolean {
        val oldBase = oldItem
        val newBase = newItem
        return oldBase.getPriority() == newBase.getPriority() && oldBase.id == newBase.id
    }

    override fun areContentsTheSame(oldItem: StatefulItem, newItem: StatefulItem): Boolean {
        val oldBase = oldItem
        val newBase = newItem
        return oldBase == newBase
    }
}

/** An item's id: the key of the filter row that it shows. */
private val StatefulItem.id: Any?
    get() = options[ROW_KEY]
