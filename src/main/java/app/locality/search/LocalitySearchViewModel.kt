package app.locality.search

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.environment.AppConfig
import app.locality.FilteredCities
import app.main.events.MetroStationSelected
import app.main.events.ZoneSelected
import app.map.search2.RemoteConfigProvider
import app.metro2.MetroMapper
import app.presentation.RouteViewModel
import app.search.suggestions.LocalitySearchRepository
import app.search.suggestions.SuggestionLoader
import ad.detail.ui.ActionDispatcher
import data.SearchRepository
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import locality.suggestion.LocalitySuggestionSource
import locality.suggestion.SuggestionMapper
import network.ConnectionFactory
import tracking.SearchEvent
import user.tracking.AnalyticsManager

/**
 * Drives the locality search screen. Both UI flows derive from one state kept in SavedStateHandle,
 * so they are restored along with the saved state.
 */
class LocalitySearchViewModel(
    private val searchUseCase: SuggestionMapper,
    private val stringProvider: MetroMapper,
    private val geoMapper: SuggestionLoader,
    private val suggestionFactory: LocalitySuggestionSource,
    private val trackingHelper: RemoteConfigProvider,
    private val locationRepository: LocalitySearchRepository,
    private val sortSettings: SearchRepository,
    private val displaySettings: SearchRepository,
    private val searchConfig: ConnectionFactory,
    private val remoteConfig: AppConfig,
    private val savedStateHandle: SavedStateHandle,
    private val args: LocalitySearchArgs
) : RouteViewModel() {

    private val eventTracker = AnalyticsManager.instance
    /**
     * This default applies only when the handle holds no value under this key yet.
     */
    private val localityStateFlow: StateFlow<LocalitySearchState> =
        savedStateHandle.getStateFlow(
            "LOCALITY_SEARCH_STATE_MODEL",
            LocalitySearchState(false, null, emptyList(), emptyList(), false, true, false, null)
        )
    /**
     * WhileSubscribed(5000) keeps the mapping alive for 5 s after the last collector leaves, so a
     * quick re-subscribe such as a rotation does not restart it.
     */
    private val searchStateFlow = localityStateFlow
        .map { state -> loadSearchState(state) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), LocalitySearchUiSelection("", false, 0))
    /**
     * A null from loadListState means an empty state that is not a no-result state; it is shown as
     * loading.
     */
    private val listStateFlow = localityStateFlow
        .map { state -> loadListState(state) ?: SearchListUiState(isLoading = true) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), SearchListUiState())
    /**
     * Read only through .value in loadSearchState. A change to the input alone never re-emits
     * searchStateFlow; only a new locality state does.
     */
    private val userInputFlow = savedStateHandle.getStateFlow("USER_INPUT", "")

    private var searches = emptyList<LocalitySearchSuggestion>()
    private var filteredCities = FilteredCities()

    init {
        // Stored so the current location is restored along with the saved state.
        savedStateHandle["CURRENT_LOCATION"] = args.currentLocation
    }

    /**
     * The metro check comes first, so a metro suggestion is routed as metro even when its city is
     * zoned. Any suggestion that is neither metro nor zoned non-urban is loaded asynchronously.
     */
    fun onSuggestionSelected(suggestion: LocalitySearchSuggestion) {
        eventTracker.track(SearchEvent.LOCALITY_SELECTED)

        when {
            Location.Type.METRO == suggestion.location.type -> {
                val city = suggestionFactory.formatCityName(suggestion.city)
                val cityName = suggestion.city
                val location = suggestion.location
                val context = stringProvider.context
                // More than one metro entry shows their count, otherwise the prefix and the location name
                val metroLabel = if (suggestion.location.hasMetroStations && suggestion.location.metro!!.size > 1) {
                    "${suggestion.location.metro!!.size} ${context.getString(2131953710)}"
                } else {
                    "${context.getString(2131952379)} ${suggestion.location.name}"
                }
                navigate(
                    MetroStationSelected(
                        location = suggestion.location,
                        selectedItem = LocalitySearchSuggestion("$city • $metroLabel", city, cityName, location)
                    )
                )
            }

            suggestion.hasZonedCity() && !suggestion.isUrbanCity -> {
                val item = suggestionFactory.suggestionWithCount(
                    city = suggestion.city,
                    location = suggestion.location,
                    cityName = suggestionFactory.formatCityName(suggestion.city),
                )
                navigate(
                    ZoneSelected(
                        location = item.location,
                        selectedItem = item,
                    )
                )
            }

            else -> {
                val buildAction = ActionDispatcher(1, this, suggestion)
                viewModelScope.launch(
                    block = AdDetailPresenter(
                        this,
                        suggestion,
                        onLoadSuccess = buildAction,
                    )
                )
            }
        }
    }

    /**
     * Loading takes priority over every other state. An empty list without the no-result flag
     * falls through to the final check.
     */
    private fun loadListState(state: LocalitySearchState): SearchListUiState? {
        if (state!!.isLoading) {
            return SearchListUiState(isLoading = true)
        }
        val suggestions = state!!.searches
        if (suggestions.isEmpty() && state!!.noResultFound) {
            return SearchListUiState(isSwipeGestureEnabled = true, isEmptyStateVisible = true)
        }
        return if (!state!!.isEmpty()) {
            SearchListUiState(isSwipeGestureEnabled = true, localities = state!!.searches)
        } else {
            null
        }
    }

    /**
     * The first matching branch wins, so the order sets the priority between loading, typed input
     * and results.
     */
    private fun loadSearchState(state: LocalitySearchState): LocalitySearchUiSelection {
        val input = userInputFlow.value
        return when {
            state!!.shouldShowSuggestions() -> {
                LocalitySearchUiSelection(input, state!!.hideEmptyState)
            }

            // Blank input resets the field to its defaults unless suggestions are being shown.
            input.isBlank() -> {
                LocalitySearchUiSelection()
            }

            state!!.primaryText.isBlank() -> {
                // "…" is shown while there is input but no primary text yet.
                LocalitySearchUiSelection("…", state!!.hideEmptyState)
            }

            state!!.isLoading -> {
                LocalitySearchUiSelection(state!!.primaryText, state!!.hideEmptyState)
            }

            state!!.primaryText == input -> {
                LocalitySearchUiSelection(state!!.primaryText, state!!.hideEmptyState)
            }

            // Null suggestions count as empty.
            state!!.suggestions?.let { it.isNotEmpty() } == true -> {
                LocalitySearchUiSelection(state!!.primaryText, state!!.hideEmptyState)
            }

            // The clear icon appears only when the search found nothing.
            state!!.noResultFound -> {
                LocalitySearchUiSelection(
                    displayLabel = state!!.primaryText,
                    hideLabel = state!!.hideEmptyState,
                    trailingIcon = TrailingIcon.Clear,
                )
            }

            else -> {
                LocalitySearchUiSelection(hideLabel = state!!.hideEmptyState)
            }
        }
    }
}
