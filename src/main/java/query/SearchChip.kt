package query

/** A chip that shows one filter of a search: its [key], the filter's [title] and its value [label]. */
data class SearchChip(
    val key: String,
    val title: String,
    val label: String,
)
