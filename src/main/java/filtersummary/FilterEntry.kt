package filtersummary

/**
 * One line of a filters summary: the filter's label and the value chosen for it.
 */
data class FilterEntry(val label: String, val value: String)
