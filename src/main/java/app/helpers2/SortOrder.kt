package app.helpers2

/** A sort order offered by the sort picker: its [key], its [label] and whether it is the one in use. */
data class SortOrder(val key: String, val label: String, val isSelected: Boolean)
