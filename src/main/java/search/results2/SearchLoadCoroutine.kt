/*
 * Fetches the requested search from the repository and branches on the result. On success, it
 * empties the carousel and the list, then stores the returned search, refreshes its map markers
 * and loads its ads from position 0. It can then post a prompt to update the current saved search,
 * reports the load with the sheet status, and tracks the search. On error, it sets an
 * invalid-search state.
 */
package search.results2

import app.search.navigation.OpenUpdateSearch
import app.search.tabs.ActivationSource
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.model.entity.User
import it.mivenia.android.search.data.entity.Search
import search.ui.model.FiltersParams

internal suspend fun SearchResultsViewModel.searchLoadCoroutine(
    mSearchRequested: Search,
    user: User?,
    filtersHolder: FiltersParams
) {
    // The search's own sourceId is passed again as a separate argument, next to the search itself.
    val result = searchRepository.fetchSearchResult(
        mSearchRequested,
        user,
        filtersHolder,
        mSearchRequested.sourceId
    )
    when (result) {
        is SuccessResult -> {
            (result.data as Search).apply {
                // Both collections are emptied before the new search is stored, so markers and ads
                // are loaded for this search only.
                clearCarousel()
                clearList()
                updateCurrentSearch(this)
                refreshSearchMarkers(this)
                loadSearchAds(this, 0)

                // A null info map gives null, which differs from "prezzo", so the prompt is still
                // posted; only a "prezzo" key suppresses it.
                if (hasCurrentSavedSearch() && filtersHolder.info?.get("key") != "prezzo") {
                    postEvent(
                        OpenUpdateSearch(
                            savedSearch = currentSavedSearchState.value!!.search,
                            newSearch = this,
                            totalResults = currentList.totalSearchResultsCount,
                            surface = searchRadiusMeters,
                            trigger = ActivationSource.AUTOMATIC,
                            entryPoint = SearchResultsViewModel.toSearchResultsMapView(bottomSheetStatus)
                        )
                    )
                }

                onSearchLoaded(bottomSheetStatus)

                searchTracker.track(this)
            }
        }
        is ErrorResult -> {
            // The exception message may be null and is passed on unchanged.
            errorState.value = InvalidSearch(result.exception.message)
        }
    }
}
