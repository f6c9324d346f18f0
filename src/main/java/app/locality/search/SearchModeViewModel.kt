package app.locality.search

import android.content.ContentResolver
import androidx.lifecycle.viewModelScope
import app.events.DrawAreaOnMap
import app.events.OpenLocalitySearch
import app.events.OpenMetroSelection
import app.events.RequestLocation
import app.events.ShowAllRecentSearches
import app.homepage.FlowAdapter
import app.locality.action.LocalityAction
import app.main.events.UiEvent
import app.map.search2.DelegatingHelper
import app.parcel2.ItemType
import app.presentation.RouteViewModel
import app.content.contentUriFlow
import app.search.repository.SearchRepositoryHolder
import app.search.suggestions.SearchTypeFilter
import app.tracking.TrackingDelegate
import it.mivenia.android.database.ImmoContentProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import user.tracking.AnalyticsManager

/**
 * Drives the search-mode screen: the grid of ways to start a search, the user's recent searches
 * and the routes its clicks lead to. Built by app.account.SwitchLambda kind 13, which hands it the
 * modes' filter, whether searching around the user's position is on, the search store, the content
 * resolver, the recent searches' sync coordinator and the saved searches' repository.
 *
 * @property preferences Opens the search store a recent search is saved to when picked again.
 */
class SearchModeViewModel(
    private val searchTypeFilter: SearchTypeFilter,
    private val nearbyEnabled: Boolean,
    val preferences: TrackingDelegate,
    contentResolver: ContentResolver,
    recentSearchesSource: DelegatingHelper,
    searchRepository: SearchRepositoryHolder,
) : RouteViewModel() {

    val tracker = AnalyticsManager

    /**
     * The search modes to offer, read once per collection.
     */
    val suggestionsFlow: Flow<ResultState> = flow {
        // Searching around the user's position is offered only while it is enabled.
        emit(ResultsLoaded(searchTypeFilter.filterTypes().filter { nearbyEnabled || it != ItemType.CURRENT_POSITION }))
    }

    /**
     * The recent searches section, rebuilt on every change of the stored searches: at most three
     * sections are shown, and the show-all button appears once that many are there.
     */
    val citiesFlow: Flow<SearchStateMarker> =
        SwitchedFlow(1, FlowAdapter { contentUriFlow(contentResolver, ImmoContentProvider.searchUri, true) }, recentSearchesSource)
            .map { sections ->
                val searches = sections as List<*>
                if (searches.isEmpty()) LoadType else WithSearchesState(searches, searches.size >= 3)
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), LoadType)

    /** The search field was clicked: the locality search opens. */
    fun onAction(action: LocalityAction) {
        navigate(OpenLocalitySearch(action.isFromSearchInput))
    }

    /** A search mode was picked: each mode leads to its own screen. */
    fun onSearchModeClick(action: LocalitySelectedAction) {
        navigate(
            when (action.specs.searchMode) {
                ItemType.RECENT_SEARCHES -> ShowAllRecentSearches
                ItemType.CURRENT_POSITION -> RequestLocation
                ItemType.POPULAR_AREAS -> DrawAreaOnMap
                ItemType.PREFERENCES -> OpenMetroSelection
                ItemType.FREE_SEARCH -> OpenLocalitySearch(false)
            }
        )
    }

    /** Routes an event raised by the screen itself, such as a click on a recent search. */
    fun onEvent(event: UiEvent) {
        navigate(event)
    }
}
