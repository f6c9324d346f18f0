/*
 * A search state carrying the searches and whether the show-all button is visible.
 */
package app.locality.search

data class WithSearchesState(
    val searches: List<Any?>,
    val isShowAllButtonVisible: Boolean,
) : SearchStateMarker {
    override fun toString(): String =
        "WithSearches(searches=${searches}, isShowAllButtonVisible=${isShowAllButtonVisible})"
}
