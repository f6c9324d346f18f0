package app.search

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.auth.TokenExpirationChecker
import app.data.adapter.DataSourceHolder
import app.data.adapter.ZoneListTask
import app.login.UserManager
import app.logging.AppLogger
import app.main.events.EditSearch
import app.main.events.OpenLocalitySelection
import app.main.events.OpenLogin
import app.main.events.OpenNewAdsSearch
import app.main.events.PushSearch
import app.main.events.SearchesPrimaryAction
import app.main.events.SearchesSecondaryAction
import app.main.events.UiEvent
import app.map.search2.DelegatingHelper
import app.presentation.RouteViewModel
import app.search.model.SavedSearchEntity
import app.search.repository.SearchRepositoryHolder
import app.search.serialization.SearchRepository
import app.settings.SearchSettings
import app.tracking.TrackingDelegate
import app.tracking.events.OpenSavedSearchEvent
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import user.tracking.AnalyticsManager

class SearchesViewModel(
    val searchRepository: UserManager,
    private val trackingDelegate: TrackingDelegate,
    private val searchesUseCase: DelegatingHelper,
    private val settings: SearchSettings,
    private val tokenExpirationChecker: TokenExpirationChecker,
    dataSourceHolder: DataSourceHolder,
    private val searchRepositoryHolder: SearchRepositoryHolder,
    private val zoneListTask: ZoneListTask,
    savedStateHandle: SavedStateHandle,
) : RouteViewModel() {

    private val tracker = AnalyticsManager

    /**
     * Each of these three keys must be supplied by the route, or requireNotNull throws
     * IllegalArgumentException when the view model is built.
     */
    val searchType: Int = requireNotNull(savedStateHandle["search_type"])
    private val waitForSync: Boolean = requireNotNull(savedStateHandle["wait_for_sync"])
    val actionButtonsVisible: Boolean =
        requireNotNull(savedStateHandle["action_buttons_visible"])

    private val refreshMutex = Mutex()

    private val refreshState = MutableStateFlow(false)
    val refresh = refreshState.asStateFlow()

    val loadingState = MutableStateFlow(false)
    val loading = loadingState.asStateFlow()

    val searchesState = MutableStateFlow<List<SavedSearchEntity>>(emptyList())
    val searches = searchesState.asStateFlow()

    val selectedItem = MutableStateFlow<SearchToRemove?>(null)
    val selectedItemFlow = selectedItem.asStateFlow()

    val searchCount = MutableStateFlow(0)

    val authState = MutableStateFlow(searchRepository.isAuthenticated)
    private val searchingState = MutableStateFlow(false)

    /**
     * WhileSubscribed(5000) keeps the upstream running for 5 s after the last collector leaves, so
     * a brief resubscribe such as a configuration change reuses it.
     */
    val searchCountFlow = searchCount.map { count ->
        settings.searchAvailability(count)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), EmptyStateUiState)

    /**
     * The third value comes from searchingState, which refresh sets to true after the first page
     * load, whether or not that load succeeded.
     */
    val searchesUiStateFlow = combine(
        searches.map { it.isEmpty() },
        authState,
        searchingState,
    ) { isEmpty, isAuthenticated, isLoaded ->
        SearchesUiState(isEmpty, isAuthenticated, isLoaded)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), LoadingSearchesUiState)

    val selectedFlow = selectedItemFlow.map { item ->
        item != null
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    init {
        // With waitForSync set, nothing loads here, and the lists stay empty until
        // deleteAllSearches triggers a load.
        if (!waitForSync) {
            viewModelScope.launch {
                // Both calls run in order in one coroutine, so the count is fetched only after the
                // list reload finishes.
                refresh()
                fetchSearchCount()
            }
        }
    }

    fun selectItem(position: Int) {
        // position must index into the current searches list, or this throws
        // IndexOutOfBoundsException.
        selectedItem.value = SearchToRemove(position, searchesState.value[position].id)
    }

    suspend fun refresh() = refreshMutex.withLock {
        loadingState.value = true
        // The list is cleared first because loadSearches appends, and results from an earlier load
        // would otherwise stay.
        searchesState.value = emptyList()
        loadSearches(0)
        searchingState.value = true
        loadingState.value = false
    }

    suspend fun loadSearches(page: Int) {
        // Pages hold 20 items; refresh only ever requests page 0.
        val result = searchesUseCase.fetchPlaces(searchType, 20, page)
        if (result is SuccessResult) {
            @Suppress("UNCHECKED_CAST")
            val places = (result.data as List<SavedSearchEntity>).also {
                AppLogger.debug("SearchesViewModel", "Searches: %s", it)
            }
            searchesState.value = searchesState.value + places
        }
        // A failed load is only logged, so after refresh the list stays empty.
        if (result is ErrorResult) {
            AppLogger.logException("SearchesViewModel", result.exception)
        }
    }

    /**
     * The cast throws ClassCastException if the holder's repository is not a SearchRepository. A
     * non-success result leaves the previous count in place.
     */
    suspend fun fetchSearchCount() {
        (searchRepositoryHolder.repository as SearchRepository).countByStatus(2).also {
            if (it is SuccessResult) {
                searchCount.value = it.data as Int
            }
        }
    }

    fun onSearchClicked(search: SavedSearchEntity) {
        tracker.track(OpenSavedSearchEvent)
        // The event is tracked even when the search is null, but then no navigation happens.
        search.search?.let {
            navigate(EditSearch(it))
        }
    }

    /** The searches of the list, as its adapter follows them. */
    val searchItems: StateFlow<List<SavedSearchEntity>>
        get() = searches

    /** The search picked for deletion, if any. */
    val selectedSearch: StateFlow<SelectedSearch?>
        get() = selectedItemFlow

    /** What the list shows in place of its rows. */
    val emptyState
        get() = searchesUiStateFlow

    /** What the action buttons over the list show. */
    val actionsState
        get() = searchCountFlow

    /** Whether the deletion of the picked search waits for the user's confirmation. */
    val deleteDialogState
        get() = selectedFlow

    /** The delete dialog's state as its host sets it: hiding it clears [selectedItem]. */
    val dialogState: dialoghost.DeleteDialogState<SearchToRemove>
        get() = dialoghost.DeleteDialogState(selectedItem)

    val repositoryHolder: SearchRepositoryHolder
        get() = searchRepositoryHolder

    /** Raised once a search of the list has been deleted. */
    val searchesChanged = MutableStateFlow(false)

    /** The changes the screen reports back to the screen that opened it. */
    val effects = searchesChanged.filter { it }

    /** "Turn on alerts" of [search]: opens its editor, where its alerts are switched on. */
    fun selectSearch(search: SavedSearchEntity) {
        onSearchClicked(search)
    }

    /** Runs [action]: a saved search with new ads opens its new ads, any other action is a route. */
    fun handleAction(action: UiEvent) {
        navigate(if (action is PushSearch) OpenNewAdsSearch(action.rowSearch) else action)
    }

    /**
     * Runs an action of the empty list: [SearchesPrimaryAction] starts a new search,
     * [SearchesSecondaryAction] the login; any other action goes through [handleAction].
     */
    fun dispatch(action: UiEvent) = when (action) {
        SearchesPrimaryAction -> doSearchClicked()
        SearchesSecondaryAction -> doLoginClicked()
        else -> handleAction(action)
    }

    /** The alerts button of the search at [index]: opens its editor, with its alerts. */
    fun onItemAction(index: Int) {
        onSearchClicked(searchesState.value[index])
    }

    /** Back from a login: the list follows the new user. */
    fun onLoginResult() {
        authState.value = searchRepository.isAuthenticated
        viewModelScope.launch {
            refresh()
            fetchSearchCount()
        }
    }

    /** The empty view's action for a signed-in user: a new search. */
    fun doSearchClicked() {
        navigate(OpenLocalitySelection)
    }

    /** The empty view's action for a signed-out user: the login. */
    fun doLoginClicked() {
        navigate(OpenLogin)
    }

    fun deleteAllSearches() {
        viewModelScope.launch {
            // The task completes before the reload, so the refreshed list and count reflect it.
            zoneListTask.execute()
            refresh()
            fetchSearchCount()
        }
    }
}
