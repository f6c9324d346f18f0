/*
 * UI event wrapping one saved-search row.
 */
package app.main.events

import searchlist.SavedSearchEntity

data class SearchRow(
    val rowSearch: SavedSearchEntity
) : UiEvent {
    /**
     * Prints as Search, not SearchRow.
     */
    override fun toString(): String = "Search(rowSearch=$rowSearch)"
}
