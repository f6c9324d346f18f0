package sorting

/** A sort order of the results: its [id] as the search sends it, and the [label] shown for it. */
data class SortOrder(val id: String?, val label: String)
