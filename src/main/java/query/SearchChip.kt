package query

import model.ValueItem

/** A chip that shows one filter of a search: its [key], the filter's [title] and its value [label]. */
data class SearchChip(
    val key: String,
    val title: String,
    val label: String,
) : ValueItem {

    /** The value text: what the saved search's properties show for this filter. */
    override fun value(): String = label
}
