package app.locality.search

/**
 * A search mode of the search-mode screen was clicked; [specs] describes the clicked row.
 */
data class LocalitySelectedAction(val specs: SearchSpecs)
