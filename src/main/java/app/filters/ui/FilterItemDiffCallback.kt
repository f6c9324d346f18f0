package app.filters.ui

import androidx.recyclerview.widget.DiffUtil
import app.model.StatefulItem

object FilterItemDiffCallback : DiffUtil.ItemCallback<Any>() {
    /**
     * Same item means same priority and same id. Contents compare with equals. Both casts throw on
     * non-StatefulItem values.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        val oldBase = oldItem as StatefulItem
        val newBase = newItem as StatefulItem
        return oldBase.getPriority() == newBase.getPriority() && oldBase.id == newBase.id
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        val oldBase = oldItem as StatefulItem
        val newBase = newItem as StatefulItem
        return oldBase == newBase
    }
}
