package app.locality.search

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.environment.AppConfig
import app.locality.FilteredCities
import app.main.events.SelectMetroStation as MetroStationSelected
import app.main.events.SelectZone as ZoneSelected
import app.main.events.ValidatedLocationSelectedState
import app.main.events.Close
import app.main.events.UiEvent
import it.mivenia.android.domain.DomainResult
import app.map.search2.RemoteConfigProvider
import app.metro2.MetroMapper
import app.presentation.RouteViewModel
import app.search.suggestions.LocalitySearchRepository
import app.search.suggestions.SuggestionLoader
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
import tasks.TaskRunner
import tracking.SearchEvent
import user.tracking.AnalyticsManager

/**
 * Drives the locality search screen. Both UI flows derive from one state kept in SavedStateHandle,
 * so they are restored along with the saved state.
 */
class LocalitySearchViewModel(
    val suggestionMapper: SuggestionMapper,
    private val stringProvider: MetroMapper,
    private val geoMapper: SuggestionLoader,
    private val suggestionFactory: LocalitySuggestionSource,
    val locationProvider: RemoteConfigProvider,
    private val locationRepository: LocalitySearchRepository,
    val sortSettings: SearchRepository,
    val displaySettings: SearchRepository,
    private val searchConfig: TaskRunner,
    val remoteConfig: AppConfig,
    val savedStateHandle: SavedStateHandle,
    val args: LocalitySearchArgs
) : RouteViewModel() {

    val eventTracker = AnalyticsManager
    /**
     * This default applies only when the handle holds no value under this key yet.
     */
    val localityStateFlow: StateFlow<LocalitySearchStateModel> =
        savedStateHandle.getStateFlow(
            "LOCALITY_SEARCH_STATE_MODEL",
            LocalitySearchStateModel(false, null, emptyList(), emptyList(), false, true, false, null)
        )
    /**
     * WhileSubscribed(5000) keeps the mapping alive for 5 s after the last collector leaves, so a
     * quick re-subscribe such as a rotation does not restart it.
     */
    val searchStateFlow = localityStateFlow
        .map { state -> loadSearchState(state) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), LocalitySearchUiSelection("", false, 0))
    /**
     * A null from loadListState means an empty state that is not a no-result state; it is shown as
     * loading.
     */
    val listStateFlow = localityStateFlow
        .map { state -> loadListState(state) ?: SearchListUiState(isLoading = true) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), SearchListUiState())
    /**
     * Read only through .value in loadSearchState. A change to the input alone never re-emits
     * searchStateFlow; only a new locality state does.
     */
    val userInputFlow = savedStateHandle.getStateFlow("USER_INPUT", "")

    var searches = emptyList<LocalitySearchSuggestion>()

    /**
     * The last query filtered and its results, which the next, longer query refines.
     */
    var pendingEvents = FilteredCities()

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
                val metroLabel = if (!suggestion.location.metro.isNullOrEmpty() && suggestion.location.metro!!.size > 1) {
                    "${suggestion.location.metro!!.size} ${context.getString(2131953710)}"
                } else {
                    "${context.getString(2131952379)} ${suggestion.location.formattedName}"
                }
                navigate(
                    MetroStationSelected(
                        location = suggestion.location,
                        suggestion = LocalitySearchSuggestion("$city • $metroLabel", city, cityName, location)
                    )
                )
            }

            suggestion.hasZonedCity() && !suggestion.isUrbanCity -> {
                val item = suggestionFactory.suggestionWithCount(
                    city = suggestion.city,
                    location = suggestion.location,
                    nameCity = suggestionFactory.formatCityName(suggestion.city),
                )
                navigate(
                    ZoneSelected(
                        location = item.location,
                        suggestion = item,
                    )
                )
            }

            else -> {
                // The pick is saved to the recent localities, then the location is handed on.
                viewModelScope.launch {
                    LocalitySearchLoader(this@LocalitySearchViewModel, suggestion).load()
                    navigate(ValidatedLocationSelectedState(suggestion.location))
                }
            }
        }
    }

    /**
     * Loading takes priority over every other state. An empty list without the no-result flag
     * falls through to the final check.
     */
    private fun loadListState(state: LocalitySearchStateModel): SearchListUiState? {
        if (state!!.isLoading) {
            return SearchListUiState(isLoading = true)
        }
        val suggestions = state!!.searches
        if (suggestions.isEmpty() && state!!.noResultFound) {
            return SearchListUiState(isSwipeGestureEnabled = true, isEmptyStateVisible = true)
        }
        return if (!state!!.isEmpty()) {
            SearchListUiState(
                isSwipeGestureEnabled = true,
                localities = suggestionMapper.mapSuggestions(state!!.searches, LocationTypeIcons.iconsByType, false)
            )
        } else {
            null
        }
    }

    /**
     * The first matching branch wins, so the order sets the priority between loading, typed input
     * and results.
     */
    private fun loadSearchState(state: LocalitySearchStateModel): LocalitySearchUiSelection {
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

    /** Hands [event] to the screen, as the view model's own picks do ([navigate]). */
    fun dispatch(event: UiEvent) = navigate(event)

    /** A row of the list that the click did not confirm: handled as the view model's own pick. */
    fun selectSuggestion(suggestion: LocalitySearchSuggestion) = onSuggestionSelected(suggestion)

    /**
     * Handles what the user does on the screen. Going back closes the search; dismissing it
     * clears what was typed and shows the recent localities again.
     */
    fun handleAction(action: SelectLocalityAction) {
        when (action) {
            SelectLocalityAction.OnBackSearch -> navigate(Close)
            SelectLocalityAction.OnDismissSearch -> {
                savedStateHandle["USER_INPUT"] = ""
                updateState {
                    copy(filteredList = emptyList(), isCancelButtonVisible = false, areRecentSearchesVisible = true, searchedText = null)
                }
            }
            is SelectLocalityAction.OnLocalityClick -> onSuggestionSelected(action.suggestion)
            is SelectLocalityAction.OnCitySearchSwipedOff -> viewModelScope.launch {
                sortSettings.repository.removeSuggestion(action.suggestion)
                updateState { copy(defaultSuggestionList = defaultSuggestionList - action.suggestion) }
            }
            is SelectLocalityAction.InputFocus -> updateState {
                copy(isCancelButtonVisible = action.hasFocus || !searchedText.isNullOrEmpty())
            }
        }
    }

    /**
     * Starts the loads the screen opens with: the cities to filter, the default suggestions for
     * the current location and the label of that location, and, when searching around the user,
     * the last known device location.
     */
    fun loadInitialState() {
        viewModelScope.launch { RetrieveCities(this@LocalitySearchViewModel)() }
        viewModelScope.launch { getSearchList(args.currentLocation) }
        args.currentLocation?.let { location ->
            viewModelScope.launch { RetrieveCityLabel(this@LocalitySearchViewModel, location)() }
        }
        if (remoteConfig.isPromoEnabled) {
            viewModelScope.launch { LoadLastLocation(this@LocalitySearchViewModel)() }
        }
    }

    /**
     * The text typed in the search field: it is filtered once typing pauses, and an empty text
     * shows the recent localities again.
     */
    fun updateSearchedText(text: String) {
        savedStateHandle["USER_INPUT"] = text
        updateState {
            copy(
                filteredList = if (text.isEmpty()) emptyList() else filteredList,
                isCancelButtonVisible = text.isNotEmpty(),
                areRecentSearchesVisible = text.isEmpty(),
                searchedText = text,
            )
        }
    }

    /** The cities to filter, with their normalized names. */
    suspend fun cities(): DomainResult = geoMapper.load()

    /**
     * The result of a filter run: the suggestions found replace the filtered list. A null result,
     * from an interrupted request, leaves the state as it is.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun filterCities(localities: Any?) {
        val found = localities as List<LocalitySearchSuggestion>? ?: return
        updateState { copy(isLoading = false, filteredList = found) }
    }

    /** The localities to suggest for [location], of [localitySuggestionType] when one is given. */
    suspend fun retrieveSearchList(location: Location?, localitySuggestionType: Location.Type?): DomainResult =
        locationRepository.searchLocalities(location, localitySuggestionType)

    /** Loads the default suggestions for [location] into the state. */
    suspend fun getSearchList(location: Location?) {
        RetrieveSearchList(this, location)()
    }

    /** Replaces the saved state by [change] applied to it; nothing happens while none is saved. */
    private fun updateState(change: LocalitySearchStateModel.() -> LocalitySearchStateModel) {
        savedStateHandle["LOCALITY_SEARCH_STATE_MODEL"] =
            savedStateHandle.get<LocalitySearchStateModel>("LOCALITY_SEARCH_STATE_MODEL")?.change()
    }
}
