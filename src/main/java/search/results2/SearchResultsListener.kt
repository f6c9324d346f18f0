/*
 * Routes results that come back to the search results screen into its view model and views. One
 * instance is built per kind, and onActivityResult uses that number to choose which result type to
 * cast the incoming object to and which view model call to make; most of these calls are launched
 * in viewModelScope. Fragment results carry bundle flags that collapse the bottom sheet or toggle
 * the carousel. Position reports from the ad list load the next list page. All state lives in the
 * fragment and its view model, so the listener keeps only the fragment reference and kind.
 */
package search.results2

import ad.listing.card.AdEventListener
import ad.listing.card.AdPositionListener
import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import app.booking.ui.AdLoadResult
import app.contact.ContactAgencyListOutput
import app.editsearch.EditSearchResult
import app.filters.ui.FiltersResultOutput
import app.logging.AppLogger
import app.main.events.LoginCompleted
import app.presentation.ExtendedLoadableView
import app.search.ui.MessageSent
import app.search.ui.SearchDeleted
import app.search.ui.SearchEdited
import app.search.ui.VisitRequestSent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import it.mivenia.android.MainActivity
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import picker.PickerResultOutput
import search.ui.model.FiltersParams
import ui.picker.ExpandablePickerResultOutput
import ui.picker.LocalityResultOutput
import ui.picker.MultiSelectPickerDialogResultOutput
import ui.picker.PickerDialogResultOutput
import user.tracking.EntryPoint

/**
 * kind is fixed at construction and picks the onActivityResult branch: 0 locality, 1 edit search,
 * 2 filters, 3 source picker, 4, 6 and 7 picker dialogs, 8 login, 9 visit request. Any other
 * value, 5 included, is read as an agency contact result. Passing an object of the wrong type for
 * the kind makes the cast throw ClassCastException.
 */
class SearchResultsListener(
    val fragment: SearchResultsFragment,
    val kind: Int
) : ActivityResultCallback<Any?>, FragmentResultListener, AdEventListener, AdPositionListener {

    /**
     * requestKey is not read. Each flag in the bundle is handled on its own, so one bundle can
     * both collapse the sheet and change the carousel.
     */
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        if (bundle.containsKey("map_touched_bundle_key") &&
            bundle.getBoolean("map_touched_bundle_key")
        ) {
            val behavior = fragment.bottomSheet
            // With no bottom sheet the map-touch flag is dropped.
            if (behavior != null) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
            }
        }
        // containsKey comes first because getBoolean returns false for a missing key, which would
        // hide the carousel on every bundle that only reports a map touch.
        if (bundle.containsKey("carousel_visibility_bundle_key")) {
            if (bundle.getBoolean("carousel_visibility_bundle_key")) {
                fragment.binding.carouselContainer.isVisible = true
            } else {
                fragment.binding.carouselContainer.isVisible = false
            }
        }
    }

    override fun onActivityResult(o: Any?) {
        // z records whether login succeeded and is changed only in the login branch. loadable is
        // set only when an edit result asks for saved searches.
        var z = true
        var loadable: ExtendedLoadableView? = null
        when (kind) {
            0 -> {
                val locality = o as LocalityResultOutput?
                if (locality != null) {
                    val location = locality.location
                    if (location != null) {
                        val viewModel: SearchResultsViewModel = fragment.viewModel
                        // The old polygons, marker state, list and carousel are cleared before the
                        // async update starts, so results for the previous location are not left
                        // on screen. On ErrorResult nothing restores them and only the error is
                        // logged.
                        viewModel.polygonsAreaState.value = null
                        // A null marker state stays null; only an existing state is copied with
                        // isOutdated set.
                        viewModel.markerSearchState.update { state -> state?.copy(isOutdated = true) }
                        viewModel.clearList()
                        viewModel.clearCarousel()
                        // The location update runs in viewModelScope, so it outlives this callback
                        // but is cancelled with the view model.
                        viewModel.viewModelScope.launch {
                            val result = viewModel.updateSearchLocation(viewModel.currentSearch, location)
                            if (result is SuccessResult) {
                                val search2 = result.value as Search
                                search2.markAsLoaded()
                                AppLogger.d(
                                    "SearchResultsViewModel",
                                    "Search location successfully update"
                                )
                                // After success the order is: store as current search, switch the
                                // bottom sheet to the results view, persist as last search, then
                                // load polygons and ads for it, the ads call passing 0.
                                viewModel.updateCurrentSearch(search2)
                                SearchResultsViewModel.toSearchResultsView(viewModel.bottomSheetStatus)
                                viewModel.searchRepository.saveLastSearch(search2)
                                viewModel.loadSearchPolygons(search2)
                                viewModel.loadSearchAds(search2, 0)
                            }
                            if (result is ErrorResult) {
                                AppLogger.logError(
                                    "SearchResultsViewModel",
                                    "Error occurred while updating search location",
                                    result.error
                                )
                            }
                        }
                    }
                }
            }
            1 -> {
                val editResult = o as EditSearchResult?
                if (editResult != null) {
                    val search = editResult.search
                    val action = editResult.action
                    // The nested checks select one action: 0 with no search deletes, 1 with a
                    // search applies the edit, 2 opens saved searches, 3 opens all filters.
                    // Anything else, such as null, 0 with a search or 1 without one, does nothing.
                    if (action == null || action != 0 || search != null) {
                        if (action == null || action != 1 || search == null) {
                            if (action == null || action != 2) {
                                if (action != null && action == 3) {
                                    val viewModel = fragment.viewModel
                                    viewModel.openSearchAllFilters(viewModel.currentSearch)
                                }
                            } else {
                                val activity = fragment.activity
                                // The host must be an ExtendedLoadableView and is then cast to
                                // MainActivity to reach its presenter; any other host skips the
                                // navigation.
                                if (activity is ExtendedLoadableView) {
                                    loadable = activity as ExtendedLoadableView
                                }
                                if (loadable != null) {
                                    (loadable as MainActivity).presenter.openSavedWithEntryPoint(EntryPoint.EditSearch)
                                }
                            }
                        } else {
                            // Feedback is posted before the edit is applied, so the message does
                            // not wait on the coroutine.
                            fragment.viewModel.uiEvent.value = SearchFeedback(SearchEdited.INSTANCE)
                            val viewModel2 = fragment.viewModel
                            viewModel2.viewModelScope.launch {
                                viewModel2.applyEditedSearch(search)
                            }
                        }
                    } else {
                        // Delete keeps the current search on screen but detaches it: it gets a
                        // name built by searchPreferences, status 2 and no saved search.
                        fragment.viewModel.uiEvent.value = SearchFeedback(SearchDeleted.INSTANCE)
                        val viewModel3 = fragment.viewModel
                        val search2 = viewModel3.currentSearch
                        val instance = viewModel3.searchPreferences
                        search2.name = instance.buildName(search2)
                        search2.status = 2
                        viewModel3.updateCurrentSearch(search2)
                        viewModel3.updateCurrentSavedSearch(null)
                    }
                }
            }
            2 -> {
                val filters = o as FiltersResultOutput?
                if (filters != null) {
                    val search3 = filters.search
                    if (search3 != null) {
                        val viewModel4 = fragment.viewModel
                        viewModel4.viewModelScope.launch {
                            viewModel4.applySearch(search3)
                        }
                    }
                }
            }
            3 -> {
                val result = o as PickerResultOutput?
                if (result != null) {
                    val element = result.element
                    if (element != null) {
                        val viewModel = fragment.viewModel
                        val key: String = element.key
                        val currentSearch = viewModel.currentSearch
                        // Picking the source already in use launches nothing. For example, with
                        // sourceId "a" a key of "a" is a no-op, while key "b" calls
                        // selectSource("b").
                        if (currentSearch.sourceId != key) {
                            viewModel.viewModelScope.launch {
                                viewModel.selectSource(key)
                            }
                        }
                    }
                }
            }
            4 -> {
                val result3 = o as PickerDialogResultOutput?
                if (result3 != null) {
                    // The three picker kinds share updateSearchFilters and differ only in how much
                    // they pass: kind 4 sends the map and both selections, 6 the map and first
                    // selection, 7 the map alone.
                    fragment.viewModel.updateSearchFilters(
                        FiltersParams(
                            result3.selectionMap,
                            result3.firstSelection,
                            result3.secondSelection
                        )
                    )
                }
            }
            6 -> {
                val result4 = o as MultiSelectPickerDialogResultOutput?
                if (result4 != null) {
                    fragment.viewModel.updateSearchFilters(FiltersParams(result4.selectionMap, result4.firstSelection, null))
                }
            }
            7 -> {
                val result5 = o as ExpandablePickerResultOutput?
                if (result5 != null) {
                    fragment.viewModel.updateSearchFilters(
                        FiltersParams(
                            result5.selectionMap,
                            null,
                            null
                        )
                    )
                }
            }
            8 -> {
                // Unlike the other kinds this cast is non-null, so this branch needs an
                // ActivityResult object and throws on null.
                val result6 = o as ActivityResult
                // Any code but RESULT_OK, cancel included, counts as a failed
                // login.
                if (result6.resultCode != Activity.RESULT_OK) {
                    z = false
                }
                val viewModel6 = fragment.viewModel
                AppLogger.d(
                    "SearchResultsViewModel",
                    "Executing Pending action. Login has been successful :" + z
                )
                val trackingHelper = viewModel6.trackingHelper
                // A pending action marked by isBusy takes priority: the flag is cleared and
                // LoginCompleted is dispatched. Otherwise a stored trackingHelper replays the
                // results type choice: viewType 4 calls selectResultsType, 8 calls setResultsType,
                // other types do nothing, and the helper is kept.
                if (z && viewModel6.isBusy) {
                    viewModel6.isBusy = false
                    viewModel6.dispatch(LoginCompleted)
                } else if (z && trackingHelper != null) {
                    val eventIdentifier = trackingHelper.eventIdentifier
                    val viewType: Int = trackingHelper.viewType
                    if (viewType != 4) {
                        if (viewType == 8) {
                            viewModel6.setResultsType(eventIdentifier)
                        }
                    } else {
                        viewModel6.selectResultsType(eventIdentifier)
                    }
                } else {
                    // Reached on a failed login, or on success with neither a pending action nor a
                    // helper. Dropping the helper means a later login result cannot replay it
                    // here.
                    viewModel6.trackingHelper = null
                }
            }
            9 -> {
                val result7 = o as AdLoadResult?
                val adapter = fragment.adapter
                if (adapter != null && result7 != null) {
                    val position = result7.position
                    if (position != null) {
                        // The position must index an existing row. For example, with 10 rows
                        // position 9 is read and 10 is skipped. getAdAt may return null, and then
                        // only the log line runs.
                        if (adapter.itemCount > position) {
                            val ad = adapter.getAdAt(position)
                            val id: String? = ad?.id
                            AppLogger.d("SearchResultsFragment", "Visit request created for ad at " + position + " with id " + id)
                            val viewModel7 = fragment.viewModel
                            if (ad != null) {
                                viewModel7.uiEvent.value = Contact(ad, VisitRequestSent.INSTANCE)
                            }
                        }
                    }
                }
            }
            else -> {
                val result8 = o as ContactAgencyListOutput?
                val adapter2 = fragment.adapter
                if (adapter2 != null && result8 != null) {
                    val position2 = result8.position
                    if (position2 != null) {
                        // Same guard as the visit request branch, but the event carries
                        // MessageSent instead of VisitRequestSent.
                        if (adapter2.itemCount > position2) {
                            val ad2 = adapter2.getAdAt(position2)
                            val id2: String? = ad2?.id
                            AppLogger.d("SearchResultsFragment", "Agency contacted for ad at " + position2 + " with id " + id2)
                            val viewModel8 = fragment.viewModel
                            if (ad2 != null) {
                                viewModel8.uiEvent.value = Contact(ad2, MessageSent.INSTANCE)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each position report asks for the page at the view model's current offset, so two reports
     * before that offset moves request the same offset twice.
     */
    override fun onPositionChanged(i: Int) {
        // The next page starts after the ads already listed: the row count [i] also counts rows
        // that are not ads.
        fragment.viewModel.loadListPage(fragment.viewModel.currentList.offset)
    }
}
