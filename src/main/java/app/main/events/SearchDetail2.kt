/*
 * UI event carrying one search.
 */
package app.main.events

import it.mivenia.android.search.data.entity.Search

data class SearchDetail2(
    val search: Search
) : UiEvent {
    /**
     * Prints as SearchDetail, without the 2.
     */
    override fun toString(): String = "SearchDetail(search=$search)"
}
