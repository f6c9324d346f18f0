/*
 * Holds the state of a screen that edits one search. The search lives in the SavedStateHandle
 * under "current_search", and every UI StateFlow is derived from it, combined with counts and
 * loading flags that are also kept there or in local flags. Construction seeds the saved state
 * from args and stores a copy under "saved_search" only once, so hasUnsavedChanges compares
 * against the first snapshot. loadTotalResults and loadSearchCounts fill in the counts, while
 * notifySearchSaved and deleteSearch call searchRepository.loadSearch and emit navigation events
 * on success. Derived flows keep running for 5 seconds after their last subscriber leaves.
 */
package app.editsearch

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import sync.SearchSyncHelper
import app.map.search2.ComponentWrapper
import app.map.search2.RemoteConfigProvider
import app.tracking.TrackingDelegate
import app.editsearch.ui.AlertsCountUiState
import app.editsearch.ui.SummaryUiState
import app.search.AlertsLoading
import app.search.AlertsState
import app.search.LoadingState
import app.search.SearchAvailabilityState
import app.events2.TaskListener
import app.environment.AppConfig
import app.startup.EmojiCompatLoader
import app.logging.AppLogger as Logger
import remote.SearchNetworkSource
import app.savedsearch.SavedSearchEntity
import search.area.SearchAreaCalculator
import usecase.SearchCountUseCase
import app.main.events.SearchDeletedEvent
import app.main.events.OnSearchSaved
import app.login.UserManager
import ad.data.model.AdResultsCountResponse
import app.presentation.RouteViewModel
import app.advertiser.call.DataWrapper
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import user.tracking.AnalyticsManager

class EditSearchViewModel(
    val searchRepository: TaskListener,
    val saveSearchUseCase: SearchCountUseCase,
    val analyticsTracker: SearchAreaCalculator,
    val navigator: DataWrapper,
    val userSession: SearchNetworkSource,
    val alertsManager: SearchSyncHelper,
    val dataSource: UserManager,
    val configFlags: RemoteConfigProvider,
    val preferences: ComponentWrapper,
    val rowSearchManager: TrackingDelegate,
    val locationRepository: EmojiCompatLoader,
    val featureFlags: AppConfig,
    val remoteConfigFlags: RemoteConfigProvider,
    val savedStateHandle: SavedStateHandle,
    val args: EditSearchViewModelArgs,
) : RouteViewModel() {

    private val defaultValues: AnalyticsManager = AnalyticsManager

    /** The tracker of the alert switches: [defaultValues]. */
    val alertsTracker: AnalyticsManager
        get() = defaultValues
    /**
     * True while loadTotalResults runs; it feeds both combined loading flags below.
     */
    val loadingFlow: MutableStateFlow<Boolean>

    /**
     * Guards deleteSearch against re-entry and marks the summary as loading.
     */
    val isDeleting: MutableStateFlow<Boolean>
    /**
     * Read only as part of the loading input of alertsCountState.
     */
    val isRefreshing: MutableStateFlow<Boolean>
    /**
     * Backed by the saved-state key "current_search"; SearchAdsState(args.search) is used only
     * when that key is absent.
     */
    val currentSearch: StateFlow<SearchAdsState>

    /** The search being edited, as the current state holds it. */
    fun getSearch(): Search = currentSearch.value.search
    /**
     * True when featureFlags.isLegacyEditSearch() returns false; it gates activeState and sets the
     * filters card's enabled flag.
     */
    val isReadOnly: Boolean
    val searchNameState: StateFlow<SearchNameUiState>
    val alertsCountState: StateFlow<AlertsState>
    val summaryState: StateFlow<SearchAvailabilityState>
    val activeState: StateFlow<AdDetailContract>
    val filtersCardState: StateFlow<EditSearchFiltersCardUiState>
    val creationDateState: StateFlow<CreationDateUiState>
    val dialogState: MutableStateFlow<DialogUiState>

    init {
        loadingFlow = MutableStateFlow(false)
        isDeleting = MutableStateFlow(false)
        // True if either flag is true; this drives the loading input of summaryState.
        val deletingOrLoading = combine(isDeleting, loadingFlow) { deleting, loading -> deleting || loading }
        isRefreshing = MutableStateFlow(false)
        val refreshingOrLoading = combine(isRefreshing, loadingFlow) { refreshing, loading -> refreshing || loading }
        // getStateFlow returns a stored value when one exists, else the args value.
        val totalResults = savedStateHandle.getStateFlow("total_results", args.totalResults)
        val searchAreaSurface = savedStateHandle.getStateFlow("search_area_surface", args.searchAreaSurface)
        val activeSearchesCount = savedStateHandle.getStateFlow("active_searches_count", 0)
        // Null means the immediate-alerts count has not been loaded yet.
        val immediateAlertsSearchesCount = savedStateHandle.getStateFlow<Int?>("immediate_alerts_searches_count", null)
        currentSearch = savedStateHandle.getStateFlow("current_search", SearchAdsState(args.search))
        isReadOnly = !featureFlags.isLegacyEditSearch()
        // A null name shows as "" with the blank flag set; the name "  " gives SearchNameUiState("
        // ", true).
        searchNameState = currentSearch
            .map { SearchNameUiState(it.search.name.orEmpty(), it.search.name.isNullOrBlank()) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), SearchNameUiState("", false))
        // Emits AlertsLoading until the first combined value arrives; the mapping itself is done
        // by PushNotificationMapper.
        alertsCountState = combine(
            currentSearch,
            immediateAlertsSearchesCount,
            totalResults,
            refreshingOrLoading,
        ) { state, alertsCount, total, loading ->
            PushNotificationMapper(this@EditSearchViewModel)(state, alertsCount, total, loading)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), AlertsLoading)
        // Emits LoadingState.INSTANCE until the first combined value; AlertsStateCollector builds
        // each summary.
        summaryState = combine(
            currentSearch,
            activeSearchesCount,
            totalResults,
            searchAreaSurface,
            deletingOrLoading,
        ) { state, activeCount, total, surface, loading ->
            AlertsStateCollector(this@EditSearchViewModel)(state, activeCount, total, surface, loading)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), LoadingState.INSTANCE)
        // Each new search triggers a stored-row lookup, which opens a row manager every time.
        activeState = currentSearch
            .map { state ->
                var uiState: AdDetailContract = InactiveUiState
                if (isReadOnly) {
                    val rowSearch = findSavedSearchRow(state.search)
                    val location = rowSearch?.location
                    // Active only when the search area flag is on and a stored row with a location
                    // exists; otherwise the state stays InactiveUiState.
                    if (featureFlags.isSearchAreaEnabled() && location != null && rowSearch != null) {
                        uiState = ActiveUiState(location, rowSearch)
                    }
                }
                uiState
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), InactiveUiState)
        filtersCardState = currentSearch
            .map { EditSearchFiltersCardUiState(isReadOnly, findSavedSearchRow(it.search)) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), EditSearchFiltersCardUiState(false, null))
        creationDateState = currentSearch
            .map { CreationDateUiState(it.search.creation_timestamp) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), CreationDateUiState(null))
        dialogState = MutableStateFlow(DialogUiState(false))
        // These writes run on every construction, so the keys hold the args values even when the
        // saved state had others.
        savedStateHandle["delete_search_mode"] = args.deleteSearchMode
        savedStateHandle["total_results"] = args.totalResults
        savedStateHandle["search_area_surface"] = args.searchAreaSurface
        // Snapshot of the starting state, compared later to detect unsaved changes
        val value = currentSearch.value
        // The snapshot takes the result of copy() rather than the live reference. The `!!`
        // throws if copy() returns null, which fails construction.
        val search = value.search.copy()!!
        // Skips the first component and keeps the other three, so the snapshot pairs the copied
        // search with the current flags.
        val (_, firstFlag, secondFlag, thirdFlag) = value
        // Written only when absent, so after recreation the first snapshot is kept.
        if (!savedStateHandle.contains("saved_search")) savedStateHandle["saved_search"] = SearchAdsState(search, firstFlag, secondFlag, thirdFlag)
    }

    fun loadTotalResults() {
        viewModelScope.launch {
            loadingFlow.value = true
            // A non-null args.totalResults is used directly, and no request is made; otherwise use
            // closes the config even if the request throws.
            val totalResults = args.totalResults ?: locationRepository.createConfig().use { request ->
                request.loadSearch(search)
                // An error result yields a null total; a success yields the response count, which
                // may also be null.
                val countResult = when (val result = saveSearchUseCase.loadSearches(request)) {
                    is SuccessResult -> SuccessResult((result.data as AdResultsCountResponse?)?.count)
                    is ErrorResult -> ErrorResult(result.exception)
                }
                (countResult as? SuccessResult)?.data as Int?
            }
            // Writing this key updates both alertsCountState and summaryState.
            savedStateHandle["total_results"] = totalResults
            loadingFlow.value = false
        }
    }

    /**
     * Loads the counts of the signed-in user's searches: the active ones and those with immediate
     * alerts, which the summary and the alerts switches read from the saved state.
     */
    fun loadSearchCounts() {
        // Without a signed-in user id, the counts keep their defaults of 0 and null.
        if (dataSource.getCurrentUser()?.getId() == null) return
        // The two loaders run in separate coroutines, so neither waits for the other.
        viewModelScope.launch { with(ActiveSearchesLoader(this@EditSearchViewModel)) { invoke() } }
        viewModelScope.launch { with(ImmediateAlertsCounter(this@EditSearchViewModel)) { invoke() } }
    }

    fun notifySearchSaved() {
        // A blank name is not saved: the name field already tells the user to enter one.
        if (search.name.isNullOrBlank()) return
        viewModelScope.launch {
            // Mode 4 sends the edited name, alerts and active search to the server and stores them.
            val result = searchRepository.loadSearch(search, search.name.orEmpty(), 4)
            // On success, the returned search, possibly null, travels with OnSearchSaved; errors
            // are only logged.
            if (result is SuccessResult) {
                navigate(OnSearchSaved(result.data as Search?))
            }
            if (result is ErrorResult) {
                Logger.logError("EditSearchViewModel", "Error when saving search", result.exception)
            }
        }
    }

    fun deleteSearch() {
        if (isDeleting.value) return
        // Set before launching, so a second tap during the request returns at the guard above.
        isDeleting.value = true
        viewModelScope.launch {
            // Passes mode 2 with an empty name.
            val result = searchRepository.loadSearch(search, "", 2)
            if (result is SuccessResult) {
                // A missing id is sent as 0L.
                navigate(SearchDeletedEvent(search._id ?: 0L))
            }
            if (result is ErrorResult) {
                Logger.logError("EditSearchViewModel", "Error when deleting search", result.exception)
            }
            // Cleared after either outcome, which allows another delete attempt.
            isDeleting.value = false
        }
    }

    // Looks up the stored row of the search; lookup failures are logged and treated as missing
    private fun findSavedSearchRow(search: Search): SavedSearchEntity? =
        rowSearchManager.openRowSearchManager().use { manager ->
            try {
                manager.findRow(search, "saved_search")
            } catch (e: Exception) {
                // Logging and returning null means the derived flows show "no row" rather than
                // failing.
                Logger.logException("RowSearchManager", e)
                null
            }
        }

    val search: Search
        /**
         * The JvmName keeps this getter from clashing with getSearch() on the JVM.
         */
        @JvmName("currentSearchValue") get() = currentSearch.value.search

    /**
     * The snapshot written in init, so it is present after construction.
     */
    val savedSearch: SearchAdsState?
        get() = savedStateHandle["saved_search"]

    fun hasUnsavedChanges(): Boolean {
        val current = currentSearch.value
        // requireNotNull throws if the snapshot is missing, which init prevents.
        val saved = requireNotNull(savedStateHandle.get<SearchAdsState>("saved_search"))
        return current != saved
    }
}
