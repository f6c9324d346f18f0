/*
 * Marks a search that cannot run, with an optional message.
 */
package search.results2

data class InvalidSearch(val message: String?) : SearchResultsState
