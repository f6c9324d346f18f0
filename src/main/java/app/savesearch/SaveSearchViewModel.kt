package app.savesearch

import androidx.lifecycle.c
import androidx.lifecycle.d
import android.app.Activity
import android.util.Pair
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.advertiser.call.DataWrapper
import user.tracking.AnalyticsManager as EventEmitter
import search.area.SearchAreaCalculator
import app.base.BaseViewModel
import app.environment.AppConfig as AppSettings
import usecase.SearchCountUseCase
import app.data.adapter.MicrozoneRepository
import app.events2.TaskListener
import app.parcel5.SearchCenter
import app.locality.search.FlowMapper
import app.locality.search.FlowTransformer
import app.logging.AppLogger
import app.login.UserManager
import app.map.search2.ComponentWrapper
import app.map.search2.RemoteConfigProvider
import app.map.search2.WorkHelper
import app.repository.SearchRepository
import app.shared.BooleanFlowsCombiner
import app.startup.EmojiCompatLoader
import app.tracking.TrackingDelegate
import app.search.AlertsLoading
import app.search.LoadingState
import app.utils2.AppUtils
import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * View model for the save-search dialog. Editable state is kept as one SaveSearchStateModel under
 * the "SEARCH" key. SaveSearchHandler uses the same key names, so a renamed key must be renamed in
 * both files.
 */
class SaveSearchViewModel(
    val appSettings: AppSettings,
    val remoteConfigFlags: RemoteConfigProvider,
    val taskListener: TaskListener,
    val workHelper: WorkHelper,
    val searchCountUseCase: SearchCountUseCase,
    val searchAreaCalculator: SearchAreaCalculator,
    val dataWrapper: DataWrapper,
    val microzoneRepository: MicrozoneRepository,
    val searchRepository: SearchRepository,
    val userManager: UserManager,
    val remoteConfigProvider: RemoteConfigProvider,
    val componentWrapper: ComponentWrapper,
    val databaseProvider: TrackingDelegate,
    val storage: EmojiCompatLoader,
    val savedStateHandle: SavedStateHandle,
    val args: SaveSearchViewModelArgs
) : BaseViewModel() {

    companion object {
        @JvmStatic
        fun persistSearch(viewModel: SaveSearchViewModel, search: Search) {
            // use closes the loader even when saveSearch throws. The search's own geoParams are
            // stored with it.
            viewModel.databaseProvider.createLoader().use { it.saveSearch(search, search.geoParams) }
        }
    }

    val eventEmitter: EventEmitter = EventEmitter
    var pendingSave = false
    val commonFlag: MutableStateFlow<Boolean>
    val activeSearchFlag: MutableStateFlow<Boolean>
    val alertsFlag: MutableStateFlow<Boolean>
    val searchState: StateFlow<SaveSearchStateModel>

    /** The search being saved, as the current state holds it. */
    @JvmName("currentSearch")
    fun getSearch(): Search = searchState.value.search
    val nameUiState: StateFlow<SaveSearchNameUiState>
    val alertsUiState: StateFlow<Any?>
    val activeSearchUiState: StateFlow<Any?>
    val savedSearchState: StateFlow<SavedSearchStatus>

    init {
        commonFlag = MutableStateFlow(false)
        activeSearchFlag = MutableStateFlow(false)
        // The active-search and alerts sections each combine their own flag with the shared
        // commonFlag, so changing commonFlag affects both UI states.
        val activeSearchFlags = combine(activeSearchFlag, commonFlag, BooleanFlowsCombiner(3, 2, null))
        alertsFlag = MutableStateFlow(false)
        val alertsFlags = combine(alertsFlag, commonFlag, BooleanFlowsCombiner(3, 3, null))
        val totalResults = args.totalResults
        val totalResultsFlow = savedStateHandle.c(totalResults, "TOTAL_RESULTS")
        val searchAreaSurface = args.searchAreaSurface
        val searchAreaSurfaceFlow = savedStateHandle.c(searchAreaSurface, "SEARCH_AREA_SURFACE")
        val activeSearchesCount = savedStateHandle.c(0, "ACTIVE_SEARCHES_COUNT")
        // Starts as null, unlike the active-search count. The immediate-alert toggle in
        // SaveSearchHandler unwraps this key with !!, so it needs a value before that toggle
        // fires.
        val immediateAlertsCount = savedStateHandle.c<Int?>(null, "IMMEDIATE_ALERTS_SEARCHES_COUNT")
        searchState = savedStateHandle.c(SaveSearchStateModel(args.search), "SEARCH")
        nameUiState = FlowMapper(searchState, 6)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), SaveSearchNameUiState("", false))
        alertsUiState = combine(searchState, immediateAlertsCount, totalResultsFlow, alertsFlags, PushSettingsLambda(this)::invoke)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), AlertsLoading)
        val transform = SearchStateLambda(this, 0)::invoke
        activeSearchUiState = combine(searchState, activeSearchesCount, totalResultsFlow, searchAreaSurfaceFlow, activeSearchFlags, transform)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), LoadingState.INSTANCE)
        savedSearchState = FlowTransformer(7, searchState, this)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), SavedSearchNone)
        // TOTAL_RESULTS is also unwrapped with !! by both alert toggles, so they need a non-null
        // totalResults argument.
        savedStateHandle.d(totalResults, "TOTAL_RESULTS")
        savedStateHandle.d(searchAreaSurface, "SEARCH_AREA_SURFACE")
        savedStateHandle.d(true, "INIT_SEARCH")
    }

    /**
     * Starts loading what the sheet shows: the total results of the search and, for a signed-in
     * user, the active-search and immediate-alert counts. Each load raises its own flag while it
     * runs.
     */
    fun init() {
        viewModelScope.launch { SearchTotalCounter(this@SaveSearchViewModel).invoke(this) }
        // Both counts are per user, and their loaders require a user with an id.
        if (userManager.isAuthenticated) {
            viewModelScope.launch { loadActiveSearchesInfo() }
            viewModelScope.launch { loadImmediateAlertsCount() }
        }
    }

    /**
     * Get [Search].
     */
    val search: Search
        get() = searchState.value.search

    /** Whether the alerts card shows its info under the switches. */
    val alertsInfoShown = MutableStateFlow(false)

    /** Whether the active-search card shows its info under the switch. */
    val activeSearchInfoShown = MutableStateFlow(false)

    /** Shows or hides the info of the alerts card. */
    fun onAlertsInfoClicked() {
        alertsInfoShown.value = !alertsInfoShown.value
    }

    /** Shows or hides the info of the active-search card. */
    fun onActiveSearchInfoClicked() {
        activeSearchInfoShown.value = !activeSearchInfoShown.value
    }

    /**
     * Empties the name of the search; the name error is cleared with it.
     */
    fun clearSearchName() {
        val currentSearch = search
        currentSearch.name = ""
        val state = searchState.value
        savedStateHandle.d(
            SaveSearchStateModel(currentSearch, false, state.hasImmediateAlertsError, state.hasDailyAlertsError),
            "SEARCH"
        )
    }

    /**
     * The name typed in the name input becomes the name of the search; the name error is cleared
     * with it.
     */
    fun onSearchNameChanged(name: String) {
        val currentSearch = search
        currentSearch.name = name
        val state = searchState.value
        savedStateHandle.d(
            SaveSearchStateModel(currentSearch, false, state.hasImmediateAlertsError, state.hasDailyAlertsError),
            "SEARCH"
        )
    }

    /**
     * The login that saving asked for has ended: when the user signed in, the save is run again.
     * [result] pairs the login screen's result code with its data.
     */
    fun onCampaignResult(result: Any?) {
        if ((result as Pair<*, *>?)?.first == Activity.RESULT_OK) {
            onSaveSearch()
        }
    }

    /**
     * Validates the search name and starts saving the search.
     */
    fun onSaveSearch() {
        AppLogger.debug("SaveSearchPresenter", "onSaveSearch")
        val name = search.name
        // isBlank also counts a name made only of whitespace as missing.
        if (name != null && !name.isBlank()) {
            if (userManager.isAuthenticated) {
                // Authenticated users save only when AppUtils.isStatusOpen is true. Otherwise
                // nothing happens.
                if (AppUtils.isStatusOpen(search)) {
                    // Only SearchCenter geo params take the branch that is passed the validated
                    // name.
                    if (search.geoParams is SearchCenter) {
                        viewModelScope.launch { SearchLoader(this@SaveSearchViewModel, name).invoke() }
                    } else {
                        viewModelScope.launch { SearchRefresher(this@SaveSearchViewModel).invoke() }
                    }
                }
            } else {
                viewModelScope.launch { CollectLambda(this@SaveSearchViewModel).invoke() }
            }
        } else {
            // A missing or blank name only marks the name as invalid.
            val currentSearch = search
            val state = searchState
            val hasImmediateAlertsError = state.value.hasImmediateAlertsError
            val hasDailyAlertsError = state.value.hasDailyAlertsError
            // Only the name error is raised here. Both alert error flags keep their current
            // values.
            val stateModel = SaveSearchStateModel(currentSearch, true, hasImmediateAlertsError, hasDailyAlertsError)
            savedStateHandle.d(stateModel, "SEARCH")
        }
    }
}
