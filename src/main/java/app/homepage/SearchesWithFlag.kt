/*
 * Holds a list of searches and whether the show-all button is visible; its string form reads
 * WithSearches.
 */
package app.homepage

data class SearchesWithFlag(
    val searches: List<Any>,
    val showAllButtonVisible: Boolean
) : SearchesState {
    override fun toString(): String = "WithSearches(searches=$searches, isShowAllButtonVisible=$showAllButtonVisible)"
}
