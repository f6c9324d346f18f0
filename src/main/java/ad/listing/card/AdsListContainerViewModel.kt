/*
 * Holds the state of an ads screen that switches between a list and a map, and merges three inputs
 * into one UI state. The mode is read from the saved state handle under "mode". The page value and
 * the sort order sit in mutable flows that other code writes. combine recomputes the state
 * whenever any of the three changes. loadOrder fetches sorting options for the current order key
 * and either navigates with them or logs the failure.
 */
package ad.listing.card

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.ads.AdsRepository
import user.tracking.AnalyticsManager
import app.logging.AppLogger
import app.main.events.ListingsLoadedEvent
import app.ordering.SortingOptions
import app.platform.Holder
import app.presentation.RouteViewModel
import app.sorting.SortingRepository
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class AdsListContainerViewModel(
    val adsRepository: AdsRepository,
    val adsListType: Int,
    val searchRepository: Holder,
    val sortingRepository: SortingRepository,
    val savedStateHandle: SavedStateHandle
): RouteViewModel() {

    val analyticsTracker = AnalyticsManager

    /** Where the list's choices are posted: they are tracked through the navigator. */
    val eventBus = app.navigation.Navigator

    /**
     * getStateFlow ties the mode to the saved state handle, so it survives process recreation;
     * LIST is used when nothing is stored.
     */
    val mode: StateFlow<ListMode> = savedStateHandle.getStateFlow("mode", ListMode.LIST)

    val pageState = MutableStateFlow(0)

    val orderState = MutableStateFlow(OrderUiState())

    /**
     * Button rule, traced through the expression: for list types 0 and 1 the buttons enable once
     * page is above 0, and for any other type only once page is above 1 (type 2: page 1 off, page
     * 2 on). Sorting is enabled only when the type is not 0 and page is above 1. stateIn keeps the
     * upstream running for 5 s after the last collector leaves and starts from an empty list state
     * with both flags off.
     */
    val uiState: StateFlow<UiState> = combine(mode, orderState, pageState) { m, sortingState, page ->
        val sortingDisabled = adsListType == 0
        val actionButtonsEnabled = !(
                page <= 1
                        && ((adsListType != 1 && !sortingDisabled)
                        || page <= 0)
                )
        when(m) {
            // MAP mode shows the map; every other mode shows the list.
            ListMode.MAP -> MapUiState
            else -> ListUiState(sortingState, page, !sortingDisabled && page > 1, actionButtonsEnabled)
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000L),
        ListUiState(OrderUiState(), 0, false, false)
    )

    /**
     * Suspends and must run in a coroutine. On a SuccessResult it casts data to SortingOptions and
     * posts ListingsLoadedEvent via navigate; on an ErrorResult it only logs; any other result
     * does nothing.
     */
    suspend fun loadOrder() {
        val key = orderState.value.key
        val i = sortingRepository.queryAsync(key)
        if (i is SuccessResult) {
            val rr = i.data as SortingOptions
            navigate(ListingsLoadedEvent(rr.options))
        }
        if ((i is ErrorResult)){
            AppLogger.logError("AdsListContainerViewModel", "Error when retrieving sorting list", i.exception)
        }
    }
}
