/*
 * With results, keeps the first three and shows the show-all button only when page is above 3.
 * With none, returns LoadType.
 */
package app.locality.search

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion

class SuggestionsPageMapper(
    private val filteredItems: List<LocalitySearchSuggestion>,
    private val page: Int
) {
    fun map(): Any = when (filteredItems.isNotEmpty()) {
        true -> WithSearchesState(
            searches = filteredItems.take(3),
            isShowAllButtonVisible = page > 3
        )
        false -> LoadType
    }
}
