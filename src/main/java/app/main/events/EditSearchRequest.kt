/*
 * UI event carrying one search.
 */
package app.main.events

import it.mivenia.android.search.data.entity.Search

data class EditSearchRequest(
    val search: Search
) : UiEvent {
    /**
     * Prints the EditSearch(search=...) form, without the Request suffix.
     */
    override fun toString(): String = "EditSearch(search=$search)"
}
