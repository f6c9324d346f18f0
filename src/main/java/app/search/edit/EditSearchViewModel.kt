package app.search.edit

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.c
import androidx.lifecycle.d
import androidx.lifecycle.viewModelScope
import app.advertiser.call.DataWrapper
import app.data.adapter.MicrozoneRepository
import app.environment.AppConfig
import app.events2.TaskListener
import app.login.UserManager
import app.login.createIntent
import app.main.events.UiEvent as AppEvent
import app.map.search2.ComponentWrapper
import app.map.search2.RemoteConfigProvider
import app.map.search2.WorkHelper
import app.presentation.RouteViewModel
import app.repository.SearchRepository
import app.savesearch.SearchStateLambda
import app.search.AlertsHidden
import app.search.DisabledState
import app.startup.EmojiCompatLoader
import app.tracking.TrackingDelegate
import app.utils2.AppUtils
import helpers.ActionBarHelper
import it.mivenia.android.R
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.profile.login.LoginActivity
import it.mivenia.android.search.data.entity.Search
import javax.inject.Provider
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import resources.ResourceProvider
import search.area.SearchAreaCalculator
import search.area.findAndSaveSearch
import usecase.SearchCountUseCase
import user.tracking.AnalyticsManager
import user.tracking.EntryPoint

/**
 * View model of the sheet that saves a new search over an existing one
 * ([CreateOrUpdateSearchFragment]). The search being saved lives in the saved state under
 * "NEW_SEARCH", with its name error and the alert limits that blocked a switch; the counts that
 * the cards need (total results, active searches, searches with immediate alerts, the area of the
 * search) are loaded into the saved state too, as the save sheet's view model does with its
 * search.
 */
class EditSearchViewModel(
    val featureConfig: AppConfig,
    val remoteConfigFlags: RemoteConfigProvider,
    val searchStore: TrackingDelegate,
    val storage: EmojiCompatLoader,
    val alertsCountRepository: MicrozoneRepository,
    val workHelper: WorkHelper,
    val savedSearchesRepository: TaskListener,
    val searchCountUseCase: SearchCountUseCase,
    val alertsRepository: MicrozoneRepository,
    val activeSearchRepository: DataWrapper,
    val searchRepository: SearchRepository,
    val searchAreaCalculator: SearchAreaCalculator,
    val savedStateHandle: SavedStateHandle,
    val resourceProvider: ResourceProvider,
    val remoteConfig: RemoteConfigProvider,
    val draftRepository: ComponentWrapper,
    val entryPoint: EntryPoint,
    val args: EditSearchArgs,
) : RouteViewModel() {

    /** What the sheet shows: the search's name, which save button, and the two cards' states. */
    data class UiState(
        val searchText: String,
        val showCreateSearchCardButton: Boolean,
        val showCreateSearchButton: Boolean,
        val activeSearchCard: Any?,
        val alertsCard: Any?,
    )

    /** The one-off events of the sheet. */
    sealed interface UiEvent {
        /** The sheet closes without a result. */
        data object CloseBottomSheet : UiEvent

        /** The sheet closes handing [action] (1 saved, 0 not saved) and [search] to the screen below. */
        data class CloseWithResult(val action: Int, val search: Search) : UiEvent

        /** The active-search card shows its info [text]. */
        data class ShowActiveSearchInfoMessage(val text: String) : UiEvent

        /** The active-search card hides its info. */
        data object HideActiveSearchInfoMessage : UiEvent

        /** The alerts card shows its info [text]. */
        data class ShowAlertsSuggestionText(val text: String) : UiEvent

        /** The alerts card hides its info. */
        data object HideAlertsSuggestionText : UiEvent
    }

    /** A screen that the sheet opens. */
    fun interface Navigation {
        fun navigate(fragment: CreateOrUpdateSearchFragment)
    }

    /** The tracker of the alert switches. */
    val toggleEvents: AnalyticsManager = AnalyticsManager

    /** Whether the default alert switches were already set for this sheet. */
    var alertsUpdated = false

    /** The search being saved, with its errors. */
    val searchState: StateFlow<UpdateSearchStateModel> =
        savedStateHandle.c(UpdateSearchStateModel(args.newSearch), "NEW_SEARCH")

    /** The same as [searchState], as the switches' handlers name it. */
    val state: StateFlow<UpdateSearchStateModel>
        get() = searchState

    /** The same as [searchState], as the alerts state names it. */
    val stateFlow: StateFlow<UpdateSearchStateModel>
        get() = searchState

    /** The saved state of the sheet: [savedStateHandle]. */
    val savedState: SavedStateHandle
        get() = savedStateHandle

    /** Whether the total results, the active searches or the immediate alerts are loading. */
    internal val totalResultsLoading = MutableStateFlow(false)
    internal val loadingFlow = MutableStateFlow(false)
    internal val immediateAlertsLoading = MutableStateFlow(false)
    private val savingFlow = MutableStateFlow(false)
    private val errorFlow = MutableStateFlow<String?>(null)
    private val events = Channel<UiEvent>(Channel.BUFFERED)
    private val navigation = Channel<Navigation>(Channel.BUFFERED)
    private var activeSearchInfoShown = false
    private var alertsInfoShown = false

    private val uiStateFlow: Flow<UiState>

    init {
        val totalResults = savedStateHandle.c(args.totalResults, "TOTAL_RESULTS")
        val searchAreaSurface = savedStateHandle.c(args.searchAreaSurface, "SEARCH_AREA_SURFACE")
        val activeSearchesCount = savedStateHandle.c(0, "ACTIVE_SEARCHES_COUNT")
        val immediateAlertsCount = savedStateHandle.c<Int?>(null, "IMMEDIATE_ALERTS_SEARCHES_COUNT")
        // Each card is busy while its own count or the total results load.
        val activeSearchBusy = combine(loadingFlow, totalResultsLoading) { own, total -> own || total }
        val alertsBusy = combine(immediateAlertsLoading, totalResultsLoading) { own, total -> own || total }
        val activeSearchCard = combine(
            searchState,
            activeSearchesCount,
            totalResults,
            searchAreaSurface,
            activeSearchBusy,
            SearchStateLambda(this, 1)::invoke,
        )
        val alertsCard = combine(searchState, immediateAlertsCount, totalResults, alertsBusy) { search, alerts, total, busy ->
            combineAlertsState(search, alerts, total, busy)
        }
        uiStateFlow = combine(searchState, activeSearchCard, alertsCard) { search, activeSearch, alerts ->
            // With a card to show the button follows the cards; with none it sits at the bottom.
            val hasCards = activeSearch != DisabledState.INSTANCE || alerts != AlertsHidden
            UiState(search.search.name.orEmpty(), hasCards, !hasCards, activeSearch, alerts)
        }
        savedStateHandle.d(args.totalResults, "TOTAL_RESULTS")
        savedStateHandle.d(args.searchAreaSurface, "SEARCH_AREA_SURFACE")
    }

    /** The search being saved. */
    fun currentSearch(): Search = searchState.value.search

    /** The search being saved, as the active-search state reads it. */
    fun getSearch(): Search = currentSearch()

    /** The search being saved, as the switches' handlers change it. */
    fun draftSearch(): Search = currentSearch()

    fun observeUiStateFlow(): Flow<UiState> = uiStateFlow

    fun observeUiEventFlow(): Flow<UiEvent> = events.receiveAsFlow()

    /** The error of the name, null when there is none. */
    fun observeErrorFlow(): Flow<String?> = errorFlow

    /** Whether the search is being saved. */
    fun observerLoadingFlow(): Flow<Boolean> = savingFlow

    fun observeNavigationFlow(): Flow<Navigation> = navigation.receiveAsFlow()

    /**
     * Loads the counts the cards show: the total results of the search (unless the arguments
     * carry it) and, for a signed-in user, the active searches with the area of the search and the
     * searches with immediate alerts.
     */
    fun onRefreshCounts() {
        viewModelScope.launch { loadTotalResults() }
        if (userManager().isAuthenticated) {
            viewModelScope.launch { refreshSearchCounts() }
            viewModelScope.launch { loadImmediateAlertsCount() }
        }
    }

    /** A search without a place of its own keeps the one of the search it is saved over. */
    fun saveGeoParams() {
        val search = currentSearch()
        if (search.geoParams == null && args.savedSearch.geoParams != null) {
            search.geoParams = args.savedSearch.geoParams
            saveState(search, searchState.value.hasSearchNameError)
        }
    }

    /** Empties the name of the search; the name error is cleared with it. */
    fun onSearchFieldUiClick() {
        val search = currentSearch()
        search.name = ""
        errorFlow.value = null
        saveState(search, false)
    }

    /** The sheet is dragged: the cards' infos are hidden. */
    fun onSearchFieldTextChange() {
        if (activeSearchInfoShown) onActiveSearchInfoClick()
        if (alertsInfoShown) onAlertsInfoClick()
    }

    /** Shows or hides the info of the alerts card. */
    fun onAlertsInfoClick() {
        alertsInfoShown = !alertsInfoShown
        events.trySend(
            if (alertsInfoShown) {
                UiEvent.ShowAlertsSuggestionText(resourceProvider.getString(R.string.edit_search_alerts_info))
            } else {
                UiEvent.HideAlertsSuggestionText
            }
        )
    }

    /** Shows or hides the info of the active-search card. */
    fun onActiveSearchInfoClick() {
        activeSearchInfoShown = !activeSearchInfoShown
        events.trySend(
            if (activeSearchInfoShown) {
                UiEvent.ShowActiveSearchInfoMessage(resourceProvider.getString(R.string.edit_search_active_search_info))
            } else {
                UiEvent.HideActiveSearchInfoMessage
            }
        )
    }

    /**
     * Saves the search under its name: a blank name only raises the name error, a guest is sent
     * to the login first, and a search that is no longer open closes the sheet. A saved search is
     * kept in the searches store and handed to the screen below.
     */
    fun onChangeTypeOfSearchClick() {
        val search = currentSearch()
        val name = search.name
        if (name.isNullOrBlank()) {
            errorFlow.value = resourceProvider.getString(R.string.save_search_name_required)
            saveState(search, true)
            return
        }
        errorFlow.value = null
        if (!userManager().isAuthenticated) {
            navigation.trySend(Navigation { fragment ->
                fragment.startActivity(LoginActivity.createIntent(fragment.requireActivity(), 0, entryPoint))
            })
            return
        }
        if (!AppUtils.isStatusOpen(search)) {
            events.trySend(UiEvent.CloseBottomSheet)
            return
        }
        viewModelScope.launch {
            savingFlow.value = true
            val result = findAndSaveSearch(workHelper, search, name)
            savingFlow.value = false
            if (result is SuccessResult) {
                val stored = result.data as Search
                searchStore.createLoader().use { it.saveSearch(stored, stored.geoParams) }
                events.send(UiEvent.CloseWithResult(1, stored))
            } else {
                events.send(UiEvent.CloseWithResult(0, search))
            }
        }
    }

    private fun userManager(): UserManager = ActionBarHelper.sessionStore(ServiceLocator.application)

    private fun saveState(search: Search, hasNameError: Boolean) {
        val current = searchState.value
        savedStateHandle.d(
            UpdateSearchStateModel(search, hasNameError, current.hasImmediateAlertsError, current.hasDailyAlertsError),
            "NEW_SEARCH",
        )
    }

    /* The members that the sheet's loaders and savers (LoadTotalResults, RefreshSearchCounts, ...) use. */

    /** The search saved before, that an update writes the new filters over. */
    val searchToUpdate: Search
        get() = args.savedSearch

    /** What the sheet was opened with: the counts it already knows. */
    val searchPending: EditSearchArgs
        get() = args

    val filtersEnvironment: EmojiCompatLoader
        get() = storage

    val countUseCase: SearchCountUseCase
        get() = searchCountUseCase

    val userRepository: DataWrapper
        get() = activeSearchRepository

    val currentUser: UserManager
        get() = userManager()

    val searchManager: ComponentWrapper
        get() = draftRepository

    val surfaceRepository: SearchAreaCalculator
        get() = searchAreaCalculator

    val searchFactory: TaskListener
        get() = savedSearchesRepository

    /** A new loader of the searches store, to be closed after use. */
    val searchStoreProvider: Provider<vg.m> = Provider { searchStore.createLoader() }

    /** Hands [event] (a saved or updated search) to the screens that follow this one. */
    internal fun emitEvent(event: AppEvent) = navigate(event)
}
