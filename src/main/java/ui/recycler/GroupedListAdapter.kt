package ui.recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of groups, one row each, followed by one row of tags when there are any. The groups are
 * refilled in place in [items]; [sections] are the tags.
 */
abstract class GroupedListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The groups, one row each. */
    val items: MutableList<Any?> = ArrayList()

    /** Whether the groups have names of their own to show above their rows. */
    var header: Boolean = false

    /** The tags shown in the last row; no row when there are none. */
    var sections: List<*>? = null

    val groups: List<Any?>
        get() = items

    val tags: List<*>?
        get() = sections

    abstract fun onCreateGroupHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun onCreateTagsHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun onBindTags(holder: RecyclerView.ViewHolder)

    override fun getItemCount(): Int = items.size + if (sections.isNullOrEmpty()) 0 else 1

    override fun getItemViewType(position: Int): Int = if (position < items.size) TYPE_GROUP else TYPE_TAGS

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_TAGS) onCreateTagsHolder(parent) else onCreateGroupHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (getItemViewType(position) == TYPE_TAGS) onBindTags(holder) else onBindViewHolder(holder, position)
    }

    private companion object {
        const val TYPE_GROUP = 0
        const val TYPE_TAGS = 1
    }
}
