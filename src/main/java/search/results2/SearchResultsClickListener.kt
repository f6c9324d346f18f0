/*
 * Handles clicks on the search results screen, with the kind fixed at construction choosing what a
 * click does. Every click reads the current search and related state from the fragment's view
 * model at click time. That state becomes analytics events plus navigation commands passed to
 * viewModel.navigate, while the back branch hands control to the activity instead.
 */
package search.results2

import android.view.View
import user.tracking.AnalyticsManager
import app.map.MapUtils
import app.search.model.isStatusClosed
import app.search.navigation.OpenEditSearch
import app.search.navigation.OpenLocation
import app.search.navigation.OpenUpdateSearch
import app.search.state.SearchStore
import app.search.tabs.ActivationSource
import app.search.tabs.BackClickedEvent
import app.search.tabs.EditSearchClickedEvent
import app.search.tabs.LocationClickedEvent
import app.search.tabs.SaveSearchClickedEvent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.search.data.entity.Search
import java.io.Serializable

/**
 * Click listeners of [SearchResultsFragment], selected by [kind].
 */
class SearchResultsClickListener(
    private val kind: Int,
    private val fragment: SearchResultsFragment,
) : View.OnClickListener {

    /** The listener of kind [kind] for [fragment], as the fragment builds it. */
    constructor(fragment: SearchResultsFragment, kind: Int) : this(kind, fragment)

    override fun onClick(v: View) {
        val analytics = AnalyticsManager
        when (kind) {
            0 -> {
                val viewModel = fragment.getViewModel()
                val listState = viewModel.searchCountState.value
                val search = viewModel.getCurrentSearch()
                // The type of searchCountState at click time decides whether the click saves,
                // edits or updates the search.
                when (listState) {
                    is SaveAction -> {
                        analytics.track(SaveSearchClickedEvent)
                        // A save click tracks its event and then opens the results of the current
                        // search with the activation source set to BUTTON.
                        viewModel.navigateToSearchResults(search, ActivationSource.BUTTON)
                    }

                    is EditAction -> {
                        analytics.track(EditSearchClickedEvent)

                        // The edit event is tracked on every edit click, but navigation happens
                        // only when the search has a closed status.
                        if (search.isStatusClosed()) {
                            val totalCount = viewModel.getSearchFilters().totalCount
                            val radius = viewModel.getSearchRadiusMeters()
                            val filters = viewModel.resultsState.value.selectedFilters
                            val searchResultsView =
                                SearchResultsViewModel.toSearchResultsMapView(viewModel.bottomSheetStatus)
                            // selectedFilters is passed only if it is Serializable and as null
                            // otherwise, together with the total count, radius in meters and the
                            // map view derived from the bottom sheet status.
                            viewModel.navigate(
                                OpenEditSearch(
                                    search,
                                    filters as? Serializable,
                                    totalCount,
                                    radius,
                                    searchResultsView,
                                ),
                            )
                        }
                    }

                    is UpdateAction -> {
                        // savedSearchState must already hold a value, since the assertion throws
                        // otherwise; OpenUpdateSearch receives the saved search first and the
                        // current edited search second.
                        val searchUiModel = viewModel.savedSearchState.value!!
                        val activationSource = ActivationSource.BUTTON
                        val totalCount = viewModel.getSearchFilters().totalCount
                        val radius = viewModel.getSearchRadiusMeters()
                        val searchResultsView =
                            SearchResultsViewModel.toSearchResultsMapView(viewModel.bottomSheetStatus)
                        val currentSearch = searchUiModel.search
                        viewModel.navigate(
                            OpenUpdateSearch(
                                currentSearch,
                                search,
                                totalCount,
                                radius,
                                activationSource,
                                searchResultsView,
                            ),
                        )
                    }
                }
            }

            1 -> {
                val viewModel = fragment.getViewModel()
                SearchResultsViewModel.toSearchResultsView(viewModel.bottomSheetStatus)
                val currentSearch = viewModel.getCurrentSearch()
                // Stores the current search as the last search and then collapses the bottom
                // sheet; when bottomSheet is null, only the save happens.
                viewModel.saveLastSearch(
                    currentSearch,
                )
                fragment.bottomSheet?.setState(BottomSheetBehavior.STATE_COLLAPSED)
            }

            2 -> {
                analytics.track(LocationClickedEvent)
                val viewModel = fragment.getViewModel()
                val search: Search = viewModel.getCurrentSearch()
                // The name resolved from the search feeds locationFromSearch, and a null location
                // ends the click with only the location event tracked.
                val resolved = viewModel.databaseProvider.buildName(search)
                val location: Location? = MapUtils.locationFromSearch(
                    search,
                    resolved,
                )
                if (location != null) {
                    // A closed-status search opens the location screen as a save action.
                    val isSaveAction = search.isStatusClosed()
                    viewModel.navigate(
                        OpenLocation(
                            location,
                            isSaveAction,
                        ),
                    )
                }
            }

            else -> {
                val viewModel = fragment.getViewModel()
                // The back event records which results view was showing, derived from the bottom
                // sheet status, before the activity handles the back press.
                val searchResultsView = SearchResultsViewModel.toSearchResultsView(viewModel.bottomSheetStatus)
                analytics.track(BackClickedEvent(searchResultsView))
                fragment.requireActivity().onBackPressed()
            }
        }
    }
}
