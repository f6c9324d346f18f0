package search.results2

import account.AccountRepository
import adapters.AdapterFactory
import adsdata.AdsRepository
import adsfilter.AdsFilter
import analytics.Screen
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import cards.AdCardMapper
import carousel.SearchResultsEvent
import com.google.android.gms.internal.measurement.I1_2
import config.AppConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import database.DatabaseProvider
import dispatchers.DispatcherProvider
import extensions.getOrDefault
import extensions.toLatLngList
import filterkeys.FilterKeyUnit
import filtersargs.FilterArgs
import filtersenv.FiltersEnvironmentProvider
import filterstore.FilterStore
import flaggedads.FlaggedAdState
import geometry.PolygonAreaCalculator
import hiddenads.HiddenAdsRepository
import io.sentry.b1_2
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.domain.ConfigFlags
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.filters.domain.LocalityFilterModel
import it.mivenia.android.flags.BottomSheetStatus
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.locality.domain.model.LocationBuilder
import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import listitems.ListItem
import app.logging.AppLogger
import mapmarkers.MapMarker
import mapshapes.CircleShape
import mapshapes.MapShape
import mapshapes.MarkersParams
import mapshapes.PolygonShape
import app.map.MapUtils
import markers.MarkersResult
import messages.UserMessage
import navigation.OpenFilters
import navigation.OpenLocationType
import navigation.OpenSaveSearch
import notifications.NotificationsRepository
import pagedstrategy.PagedSearchStrategy
import paging.PagedAdsLoader
import polygons.SearchPolygonsUseCase
import polygonsmodel.CircleArea
import polygonsmodel.PolygonArea
import preferences.AppPreferences
import recentsearches.RecentSearchesRepository
import resultsmodel.EmailAlertTracking
import search.ui.model.FiltersParams
import resultsmodel.ListResultsType
import resultsmodel.MapResultsType
import resultsmodel.PushNotificationTracking
import resultsmodel.SearchPolygonsState
import resultstracking.SearchResultsTracker
import resultstype.SearchResultsType
import savedads.SavedAdsRepository
import app.parcel5.SearchCenter
import searchevents.SearchOrigin
import searchextensions.canBeSaved
import searchextensions.isSaved
import searchlocal.SearchLocalDataSource
import searchnotifications.SearchNotificationsRepository
import app.search.state.QueryStringBuilder
import settings.UserSettingsRepository
import strategy.AreaSearchStrategy
import strategy.SearchStrategy
import textextensions.hasText
import java.io.Serializable
import java.util.Date
import javax.inject.Inject
import kotlin.math.PI
import kotlin.math.pow

@HiltViewModel
class SearchResultsViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val tracker: SearchResultsTracker,
    private val databaseProvider: DatabaseProvider,
    private val adsRepository: AdsRepository,
    private val adsFilter: AdsFilter,
    private val userSettings: UserSettingsRepository,
    private val filtersEnvironmentProvider: FiltersEnvironmentProvider,
    private val filterStore: FilterStore,
    private val polygonAreaCalculator: PolygonAreaCalculator,
    private val popupManager: I1_2,
    private val pagedAdsLoader: PagedAdsLoader,
    private val adapterFactory: AdapterFactory,
    private val sentryHub: b1_2,
    private val searchPolygonsUseCase: SearchPolygonsUseCase,
    private val recentSearchesDataSource: SearchLocalDataSource,
    private val remoteConfig: I1_2,
    private val searchViewTimeDataSource: SearchLocalDataSource,
    private val recentSearchesRepository: RecentSearchesRepository,
    private val notificationsRepository: NotificationsRepository,
    private val notificationReadRepository: SearchNotificationsRepository,
    private val alertsRepository: SearchNotificationsRepository,
    private val dispatcherProvider: DispatcherProvider,
    private val appConfig: AppConfig,
    hiddenAdsRepository: HiddenAdsRepository,
    savedAdsRepository: SavedAdsRepository,
    appPreferences: AppPreferences,
    accountRepository: AccountRepository,
    args: SearchResultsArgs,
) : BaseViewModel() {

    private val currentSavedSearchState: StateFlow<SearchStateModel?>
    private val searchState: StateFlow<SearchStateModel>
    private val polygonsAreaState: MutableStateFlow<SearchPolygonsState?>
    private val searchPolygonState: MutableStateFlow<MapShape?>
    private val carouselState: MutableStateFlow<CarouselState>
    private val listState: MutableStateFlow<ListState>
    private val markersParamsState: MutableStateFlow<MarkersParams?>
    private val bottomSheetStatusState: MutableStateFlow<BottomSheetStatus?>
    private val markerSearchState: MutableStateFlow<MarkersResult?>
    val userState: StateFlow<UserState>
    val carouselVisibleState: StateFlow<Boolean>
    val searchLocationsState: StateFlow<SearchLocationsState>
    val carouselUiState: StateFlow<CarouselUiState>
    val areaSearchState: StateFlow<Boolean>
    val mapUiState: StateFlow<MapUiState>
    val listUiState: StateFlow<ListUiState>
    val headerState: StateFlow<HeaderState>
    val saveSearchButtonState: StateFlow<SaveSearchButtonState>
    private val messageState: MutableStateFlow<MessageState>
    val messages: StateFlow<MessageState>
    private val actionState: MutableStateFlow<ActionState>
    val actions: StateFlow<ActionState>
    private val mapLoadedState: MutableStateFlow<Boolean>
    val isMapLoading: StateFlow<Boolean>
    private val refreshingState: MutableStateFlow<Boolean>
    val isRefreshing: StateFlow<Boolean>

    var emailPendingState: FlaggedAdState? = null
    var isReady: Boolean = false
    var dialogProvider: DialogProvider? = null

    private var loadAdsJob: Job? = null
    private var loadListJob: Job? = null
    private var loadingMarkersJob: Job? = null
    private var searchStrategy: SearchStrategy
    private var allowLoading: Boolean

    init {
        val search = args.initialSearch
        val sortOrder = args.searchSortOrder
        if (sortOrder != null) {
            search.sourceId = sortOrder.orderDirection
            search.origin = sortOrder.orderField
        }
        search.markAsLoaded()
        // The strategy is chosen once from the initial search and never reassigned. Later changes
        // to geoParams keep the original strategy.
        searchStrategy = if (search.geoParams is SearchCenter) {
            PagedSearchStrategy(pagedAdsLoader, userSettings.getPageSize().toInt())
        } else {
            AreaSearchStrategy(polygonAreaCalculator, pagedAdsLoader, userSettings.getPageSize().toInt())
        }
        allowLoading = true
        val isSaved = search.isSaved()
        val searchViewTracking = args.searchViewTracking
        // getStateFlow uses the initial value only when the key is absent. After process
        // recreation, the restored search wins over args.
        currentSavedSearchState = savedStateHandle.getStateFlow(
            KEY_CURRENT_SAVED_SEARCH,
            if (isSaved) SearchStateModel(search, searchViewTracking) else null
        )
        searchState = savedStateHandle.getStateFlow(KEY_SEARCH, SearchStateModel(search, searchViewTracking))
        polygonsAreaState = MutableStateFlow(null)
        searchPolygonState = MutableStateFlow(null)
        carouselState = MutableStateFlow(CarouselState())
        listState = MutableStateFlow(ListState())
        markersParamsState = MutableStateFlow(null)
        bottomSheetStatusState = MutableStateFlow(null)
        markerSearchState = MutableStateFlow(null)

        // This side effect runs only while the combined flow is collected, and only listUiState
        // collects it, so markers are refreshed on search changes only while the list UI is
        // observed. The flow stays active 5 s after the last subscriber leaves.
        val searchSummaryState = combine(
            searchState.distinctUntilChangedBy { it.search },
            listState.map { it.ads }.map { it.isEmpty() }.distinctUntilChanged()
        ) { state, isListEmpty ->
            refreshSearchMarkers(this, state.search)
            SearchSummaryState(state.search, isListEmpty)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), SearchSummaryState())

        // Map content is shown only while the sheet is not expanded and polygons or markers have
        // arrived.
        val isMapContentVisible = combine(
            polygonsAreaState,
            bottomSheetStatusState,
            markerSearchState
        ) { polygons, status, markers ->
            status != BottomSheetStatus.EXPANDED && (polygons != null || markers != null)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

        val canSaveSearchFlow = searchState.map { state ->
            state.search.canBeSaved() && !hasCurrentSavedSearch()
        }

        // An incomplete user is treated as no user. transformLatest drops the previous user's
        // state flow when the user changes.
        userState = accountRepository.observeUser()
            .map { user -> user?.takeIf { it.isComplete() } }
            .map { user -> savedAdsRepository.observeUserState(user, appPreferences, hiddenAdsRepository) }
            .transformLatest { userStates -> emitAll(userStates) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), UserState(null, null, null, null))

        // The carousel shows only for SearchCenter searches with marker params, carousel items and
        // a non-empty list.
        carouselVisibleState = combine(
            markersParamsState,
            searchState,
            carouselState,
            listState
        ) { params, state, carousel, list ->
            params != null && state.search.geoParams is SearchCenter && carousel.items.isNotEmpty() && list.ads.isNotEmpty()
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

        searchLocationsState = searchState.map { state ->
            SearchLocationsState(listOfNotNull(MapUtils.locationFromSearch(state.search, null)))
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), SearchLocationsState(emptyList()))

        carouselUiState = combine(carouselState, userState) { carousel, user ->
            if (carousel.items.isEmpty()) {
                CarouselUiState.Hidden
            } else {
                CarouselUiState.Visible(
                    toAdListItems(carousel.items, user, isUserLoggedIn(), emptyMap()),
                    findSelectedLocation(this, carousel.selectedItem)
                )
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), CarouselUiState.Hidden)

        areaSearchState = combine(searchState, markersParamsState) { state, params ->
            state.search.geoParams is SearchCenter && params != null
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

        mapUiState = combine(
            markerSearchState,
            polygonsAreaState,
            isMapContentVisible,
            searchPolygonState
        ) { markers, polygons, visible, shape ->
            if (!visible) MapUiState.Loading else MapUiState.Content(markers, polygons, shape)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), MapUiState.Loading)

        listUiState = combine(
            listState,
            searchSummaryState,
            canSaveSearchFlow,
            userState
        ) { list, summary, canSave, user ->
            if (summary.isListEmpty && list.totalCount == null) {
                ListUiState.Loading
            } else {
                ListUiState.Content(toAdListItems(list.ads, user, canSave, emptyMap()), list.totalCount)
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), ListUiState.Loading)

        // searchRadiusMeters is read when searchState or listState emits, not when
        // polygonsAreaState does.
        headerState = combine(searchState, listState) { state, list ->
            HeaderState(state.search.name, list.totalCount, searchRadiusMeters)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), HeaderState(null, null, null))

        saveSearchButtonState = combine(searchState, currentSavedSearchState) { state, saved ->
            when {
                // The button shows SAVED only when the stored saved search has the same id as the
                // current one.
                saved != null && saved.search._id == state.search._id -> SaveSearchButtonState.SAVED
                state.search.canBeSaved() -> SaveSearchButtonState.UNSAVED
                else -> SaveSearchButtonState.HIDDEN
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), SaveSearchButtonState.HIDDEN)

        messageState = MutableStateFlow(MessageState.None)
        messages = messageState.asStateFlow()
        actionState = MutableStateFlow(ActionState.None)
        actions = actionState.asStateFlow()
        mapLoadedState = MutableStateFlow(false)
        isMapLoading = mapLoadedState.asStateFlow()
        refreshingState = MutableStateFlow(false)
        isRefreshing = refreshingState.asStateFlow()
    }

    val currentSearch: Search
        get() = searchState.value.search

    val currentList: ListState
        get() = listState.value

    // Area of the current search in square meters
    val searchRadiusMeters: Long?
        get() {
            // Returns null until loadPolygons has succeeded, so the header shows no area before
            // that.
            val polygons = polygonsAreaState.value ?: return null
            val circle = polygons.circle
            if (circle != null) {
                // radius² × π, truncated. For example, radius 1000 gives 3141592.
                return (circle.radius.pow(2) * PI).toLong()
            }
            val area = polygons.coordinates
            if (area.isNotEmpty()) {
                return polygonAreaCalculator.area(area).toLong()
            }
            val active = currentSearch
            val location = MapUtils.locationFromSearch(active, null)
            if (location?.type == Location.Type.METRO) {
                // use closes the environment once the area is computed, including when the cast
                // throws.
                return filtersEnvironmentProvider.create().use { environment ->
                    environment.loadSearch(active)
                    // The cast throws ClassCastException if the main filter of a METRO search is
                    // not a LocalityFilterModel.
                    val mainFilter = environment.mainFilter as LocalityFilterModel
                    val parts = mainFilter.getSelection(environment.state).value.split(";", ",")
                    // Each selected metro entry counts as a circle of DISTANCE_CHUNK meters. For
                    // example, "a;b,c" gives 3 parts: 502654 (400² × π, truncated) × 3 = 1507962.
                    if (parts.size != 0) (DISTANCE_CHUNK.pow(2) * PI).toLong() * parts.size else null
                }
            }
            return null
        }

    private suspend fun loadPolygons(search: Search) {
        val result = searchPolygonsUseCase.getPolygons(search)
        if (result is SuccessResult) {
            val polygons = result.data
            AppLogger.debug("SearchResultsViewModel", "Search polygons area successfully returned")
            val area = polygons.area
            val coordinates = polygons.coordinates
            val shape: MapShape? = when (area) {
                is PolygonArea -> if (coordinates.isNotEmpty()) PolygonShape(coordinates.flatten(), 0f, null) else null
                is CircleArea -> CircleShape(area.latitude, area.longitude, area.radius, area.description)
            }
            polygonsAreaState.value = SearchPolygonsState(shape, coordinates, polygons.circle, polygons.details)
            searchPolygonState.value = shape
        }
        if (result is ErrorResult) {
            AppLogger.logError("SearchResultsViewModel", "Error occurred while searching polygons", result.error)
        }
    }

    private suspend fun loadListPage(search: Search, offset: Int) {
        if (!allowLoading) return
        val fromNotification = searchState.value.searchViewTracking is PushNotificationTracking ||
            searchState.value.searchViewTracking is EmailAlertTracking
        val isFirstPage = offset == 0
        // Decided from the search as passed in. Saved searches and SearchCenter searches are never
        // stored as recent.
        val saveAsRecent = search.geoParams !is SearchCenter && !search.isSaved()
        var searchName = search.name
        val result = adsRepository.searchAds(search, offset, fromNotification)
        if (result is SuccessResult) {
            val searchAdsResult = result.data
            AppLogger.debug(
                "SearchResultsViewModel",
                "List loaded with " + searchAdsResult.ads.size + " ads from offset " + offset
            )
            if (search.isSaved() && isFirstPage) {
                AppLogger.debug("SearchResultsViewModel", "Update last view timestamp for search $search")
                searchViewTimeDataSource.updateLastViewTime(search, Date())
            }
            val pageCount = if (searchAdsResult.ads.isNotEmpty() && offset == 0) searchAdsResult.ads.size else 1
            // The new page is appended to the list already held. For example, 25 held + 25 new
            // gives loadedCount 50.
            val ads = currentList.ads.toMutableList() + searchAdsResult.ads
            val title = searchAdsResult.title
            if (title.hasText()) {
                searchName = title
            }
            // The notification is marked read only when the search is opened from a push or email
            // alert, or is flagged. Otherwise notificationRead is false.
            val notificationRead = if (fromNotification || search.isFlagged) {
                markSearchNotificationRead(search, searchAdsResult.notificationCount)
            } else {
                false
            }
            if (isFirstPage) {
                tracker.trackListLoaded(search, searchAdsResult)
            }
            listState.update {
                it.copy(
                    ads = ads,
                    searchResultsAnalytics = searchAdsResult.analytics,
                    loadedCount = ads.size,
                    totalCount = searchAdsResult.total,
                    notificationRead = notificationRead,
                )
            }
            tracker.trackResultsShown(
                search,
                if (search.isFlagged) Screen.SearchResultsMap else toSearchResultsType(getBottomSheetStatus())
            )
        }
        if (result is ErrorResult) {
            AppLogger.logError("SearchResultsViewModel", "Error occurred while loading list", result.error)
            listState.update { it.copy() }
        }
        // The steps below run only for the first page (offset 0), whether or not the request
        // succeeded.
        if (!isFirstPage) return
        if (saveAsRecent) {
            search.name = searchName
            // On success, saveSearch replaces the current search with the stored copy, which
            // carries the new id.
            saveSearch(search)
        } else {
            updateCurrentSearch(search)
        }
        // Here the total count is passed as pageSize and offset as batchCount. Only the first page
        // reaches this point, so batchCount is always 0.
        if (search.canBeSaved() && !hasCurrentSavedSearch()) {
            maybeShowSavePopup(search, currentList.totalCount, offset)
        }
    }

    private fun resultsScreen(resultsType: SearchResultsType): Screen {
        // Any result type other than map or list throws.
        return when (resultsType) {
            is MapResultsType -> Screen.SearchResultsMap
            is ListResultsType -> Screen.SearchResultsList
            else -> throw NoWhenBranchMatchedException()
        }
    }

    // Only COLLAPSED maps to the map shortcut screen. Every other status, null included, maps to
    // the list shortcut screen.
    private fun shortcutScreen(status: BottomSheetStatus?): Screen {
        return when (status) {
            BottomSheetStatus.EXPANDED -> Screen.SearchResultsListShortcut
            BottomSheetStatus.COLLAPSED -> Screen.SearchResultsMapShortcut
            BottomSheetStatus.HALF_EXPANDED -> Screen.SearchResultsListShortcut
            null -> Screen.SearchResultsListShortcut
        }
    }

    suspend fun saveSearch(search: Search) {
        when (val result = recentSearchesRepository.saveRecentSearch(search)) {
            is SuccessResult -> {
                val saved = result.data
                AppLogger.debug(
                    "SearchResultsViewModel",
                    "New recent search saved successfully with name: %s, with id %d",
                    saved.name,
                    saved._id
                )
                updateCurrentSearch(saved)
            }
            is ErrorResult -> {
                AppLogger.logError(
                    "SearchResultsViewModel",
                    "Error when saving search",
                    result.error
                )
            }
        }
    }

    fun trackAdSelected(item: SearchResultsEvent?) {
        val ad = item?.ad
        tracker.trackAdClicked(ad, Screen.SearchResultsMap)
    }

    suspend fun maybeShowSavePopup(search: Search, pageSize: Int?, batchCount: Int) {
        // The popup needs all of these: a search that is not flagged; a total of at most 150 (a
        // null total counts as 0); the first batch; filters missing or search_loaded not "0";
        // status 2; and geoParams not SearchCenter.
        val shouldShowPopup = if (!search.isFlagged && (pageSize ?: 0) <= MAX_RESULTS_THRESHOLD && batchCount == 0) {
            val searchFilters = search.filters
            (searchFilters == null || "0" != searchFilters["search_loaded"]) &&
                search.status == 2 &&
                search.geoParams !is SearchCenter
        } else {
            false
        }
        if (!shouldShowPopup) return
        // The hash covers only the filter keys in FilterKeyUnit.hashKeys. Two searches that differ
        // only in other keys share one hash, and the popup shows once per hash.
        val searchHash = QueryStringBuilder.build(
            search.filters,
            FilterKeyUnit.hashKeys,
            ConfigFlags.searchHash()
        )
        // delay is cancellable. If reloadAds cancels loadAdsJob within this second, the popup
        // check and hash write never happen.
        delay(1000)
        val searchPreferences = popupManager.c as AppPreferences
        val hashSet = searchPreferences.getPreferences()
            .getStringSet(PREFS_SEARCH_HASH, emptySet())
        val alreadyShown: Boolean
        if (hashSet?.contains(searchHash) == true) {
            AppLogger.debug("SearchManager", "Popup for this search has been shown once.")
            alreadyShown = true
        } else {
            AppLogger.debug("SearchManager", "Putting search hash code in the shared preferences.")
            val stored = searchPreferences.getPreferences()
                .getStringSet(PREFS_SEARCH_HASH, emptySet())!!
            val editor = searchPreferences.getPreferences().edit()
            // A new set is written because the set returned by SharedPreferences must not be
            // modified in place. Editing it directly may not be persisted.
            val existing = HashSet(stored)
            existing.add(searchHash)
            editor.putStringSet(PREFS_SEARCH_HASH, existing)
            // commit writes synchronously, so the hash is stored before navigation. The popup then
            // stays suppressed for these filters even if the app is killed right after.
            editor.commit()
            alreadyShown = false
        }
        if (!alreadyShown) {
            tracker.trackSavePopupShown()
            // The save screen opens only when the search can still be saved.
            navigateToSearchResults(search, SearchOrigin.AUTOMATIC)
        }
    }

    fun updateCurrentSearch(search: Search) {
        AppLogger.debug("SearchResultsViewModel", "Update current search ${search._id}")
        // Writing to savedStateHandle emits to searchState and everything derived from it, and
        // survives process death.
        savedStateHandle[KEY_SEARCH] = SearchStateModel(search)
    }

    fun updateCurrentSavedSearch(search: Search?) {
        AppLogger.debug("SearchResultsViewModel", "Update current saved search ${search?._id}")
        val next = search?.let { SearchStateModel(it) }
        savedStateHandle[KEY_CURRENT_SAVED_SEARCH] = next
    }

    fun clearCarousel() {
        AppLogger.info("SearchResultsViewModel", "clearCarousel")
        carouselState.value = CarouselState()
    }

    fun updateSearchFilters(filtersParams: FiltersParams) {
        AppLogger.debug("SearchResultsViewModel", "Updating search filters: $filtersParams")
        val search = currentSearch
        // Does nothing when no user is present.
        val user = userState.value.user ?: return
        viewModelScope.launch {
            val updated = filterStore.applyFilters(search, filtersParams, user)
            updateCurrentSearch(updated)
        }
    }

    fun clearList() {
        AppLogger.info("SearchResultsViewModel", "clearList")
        listState.value = ListState()
    }

    fun clearMarkersSearch() {
        AppLogger.info("SearchResultsViewModel", "clearMarkersSearch")
        markerSearchState.value = null
    }

    fun setResultsType(resultsType: SearchResultsType) {
        viewModelScope.launch {
            tracker.trackResultsType(resultsScreen(resultsType))
        }
    }

    private fun hasCurrentSavedSearch(): Boolean {
        return currentSavedSearchState.value?.search != null
    }

    fun isUserLoggedIn(): Boolean {
        return userState.value.user?.isComplete() == true
    }

    fun reloadAds() {
        if (!allowLoading) return
        setMapLoading(true)
        // The previous load is cancelled so an older result cannot overwrite a newer one.
        loadAdsJob?.cancel()
        loadAdsJob = viewModelScope.launch {
            val search = currentSearch
            // Polygons are loaded before the list. When listState then changes, headerState reads
            // searchRadiusMeters with polygonsAreaState already set. The header does not recompute
            // on polygon changes alone.
            loadPolygons(search)
            loadListPage(search, 0)
        }
    }

    override fun onCleared() {
        tracker.release()
        loadAdsJob?.cancel()
        loadListJob?.cancel()
        loadingMarkersJob?.cancel()
        super.onCleared()
    }

    fun loadList(step: Int) {
        AppLogger.info("SearchResultsViewModel", "loadList")
        loadListJob = viewModelScope.launch {
            loadListPage(currentSearch, step)
        }
    }

    fun loadMarkers(params: MarkersParams) {
        AppLogger.info("SearchResultsViewModel", "loadMarkers")
        setMapLoading(true)
        loadingMarkersJob?.cancel()
        loadingMarkersJob = viewModelScope.launch {
            // Params are stored before loading so refreshSearchMarkers can reuse them on the next
            // search change.
            markersParamsState.value = params
            markerSearchState.value = searchStrategy.loadMarkers(currentSearch, params)
            // If a newer loadMarkers cancels this job, this line is skipped and the newer job
            // clears the flag.
            setMapLoading(false)
        }
    }

    suspend fun markSearchNotificationRead(
        search: Search,
        notificationId: Int?,
    ): Boolean {
        val user = userState.value.user ?: return false
        // A remoteId that is missing or not numeric becomes null.
        val searchId = search.getSearchId().toLong()
        val remoteId = search.remoteId?.toLongOrNull()
        val response = notificationReadRepository.markAsRead(searchId, remoteId, search.alertId, notificationId, user)
        val result: DomainResult<Boolean> = when (response) {
            is SuccessResult -> {
                AppLogger.debug(
                    "SearchResultsViewModel",
                    "Notification for search $search marked as read"
                )
                SuccessResult(true)
            }
            is ErrorResult -> ErrorResult(response.error)
        }
        if (result is ErrorResult) {
            AppLogger.logError(
                "SearchResultsViewModel",
                "Error marking notification as read ",
                result.error
            )
        }
        // Returns false when there is no user or the request failed.
        return result.getOrDefault(false)
    }

    fun openSearchAllFilters(search: Search) {
        val screen = when (getBottomSheetStatus()) {
            BottomSheetStatus.EXPANDED -> Screen.SearchResultsListAllFilters
            BottomSheetStatus.COLLAPSED -> Screen.SearchResultsMap
            BottomSheetStatus.HALF_EXPANDED -> Screen.SearchResultsListAllFilters
            null -> Screen.SearchResultsListAllFilters
        }
        sendEvent(OpenFilters(FilterArgs(search, screen)))
    }

    fun navigateToSearchResults(search: Search, origin: SearchOrigin) {
        if (search.canBeSaved()) {
            val analytics = listState.value.searchResultsAnalytics
            val event = OpenSaveSearch(
                search,
                analytics as? Serializable,
                currentList.totalCount,
                searchRadiusMeters,
                toSearchResultsView(getBottomSheetStatus()),
                origin,
            )
            sendEvent(event)
        }
    }

    fun navigateToLocationType(locationType: Location.Type) {
        val camera = markersParamsState.value?.camera
        val isSaved = currentSearch.isSaved()
        sendEvent(OpenLocationType(locationType, camera, isSaved))
    }

    fun markSearchAsSaved(search: Search) {
        // Status 4 no longer equals the 2 that maybeShowSavePopup requires, so no save popup
        // follows.
        search.status = 4
        search.markAsLoaded()
        updateCurrentSearch(search)
        updateCurrentSavedSearch(search)
        tracker.trackSearchSaved(search)
        messageState.value = MessageState.Show(UserMessage.SEARCH_SAVED)
    }

    fun selectResultsType(searchType: SearchResultsType) {
        viewModelScope.launch {
            tracker.trackResultsTypeShortcut(searchType, shortcutScreen(getBottomSheetStatus()))
        }
    }

    fun setMapLoading(isLoading: Boolean) {
        mapLoadedState.value = isLoading
    }

    fun createAreaSearch(markersParams: MarkersParams, title: String?) {
        val points = markersParams.shapes.toLatLngList()
        val location = LocationBuilder(title)
            .setType(Location.Type.AREA)
            .setPolygon(points)
            .setCircle(SearchCenter(null, null))
            .build()
        val search = currentSearch
        // A null result from applyLocation leaves the current search unchanged.
        val updated = databaseProvider.get().use { searches -> searches.applyLocation(search, location) }
        if (updated != null) {
            updated.geoParams = SearchCenter(null, null)
            updated.markAsLoaded()
            updateCurrentSearch(updated)
            // The new area search is no longer the saved one. Clearing it makes the button fall
            // back to UNSAVED or HIDDEN.
            updateCurrentSavedSearch(null)
        }
    }

    fun getBottomSheetStatus(): BottomSheetStatus? {
        return bottomSheetStatusState.value
    }

    companion object {
        private const val DISTANCE_CHUNK = 400.0
        private const val MAX_RESULTS_THRESHOLD = 150
        private const val PREFS_SEARCH_HASH = "searches_popup_hash"
        private const val KEY_SEARCH = "key_search"
        private const val KEY_CURRENT_SAVED_SEARCH = "key_current_saved_search"

        private fun toSearchResultsType(status: BottomSheetStatus?): Screen {
            return when (status) {
                BottomSheetStatus.EXPANDED -> Screen.SearchResultsList
                BottomSheetStatus.COLLAPSED -> Screen.SearchResultsMapAllFilters
                BottomSheetStatus.HALF_EXPANDED -> Screen.SearchResultsList
                null -> Screen.SearchResultsList
            }
        }

        private fun toSearchResultsView(status: BottomSheetStatus?): Screen {
            return when (status) {
                BottomSheetStatus.EXPANDED -> Screen.SearchResultsList
                BottomSheetStatus.COLLAPSED -> Screen.SearchResultsMap
                BottomSheetStatus.HALF_EXPANDED -> Screen.SearchResultsList
                null -> Screen.SearchResultsList
            }
        }

        private fun toAdListItems(
            activeAds: List<ListItem>,
            user: UserState,
            savedAds: Boolean,
            tracking: Map<String, Int>
        ): List<ListItem> {
            // Removes items whose id matches a hidden ad. An item that is not an Ad has a null id
            // here.
            val filteredAds = activeAds.filter { item ->
                user.userBlacklistedAds?.firstOrNull { hidden -> hidden.ad.getId() == (item as? Ad)?.getId() } == null
            }
            return filteredAds.map { item ->
                val ad = item as? Ad
                // 4 marks an ad the user has saved, 1 any other ad
                val cardStatus =
                    if (user.userSavedAds?.firstOrNull { saved -> saved.ad.getId() == ad?.getId() } != null) 4 else 1
                AdCardMapper.toCard(
                    ad = item as Ad,
                    cardStatus = cardStatus,
                    label = null,
                    showSaved = savedAds,
                    viewCount = tracking[ad?.getId()] ?: 0,
                    extras = user.adExtras?.get(ad?.trackingId),
                )
            }
        }

        /**
         * SearchCenter searches reload markers with the last params, if any. Other searches only
         * flag the loaded markers with needsReload.
         */
        private fun refreshSearchMarkers(model: SearchResultsViewModel, search: Search) {
            if (search.geoParams is SearchCenter) {
                val params = model.markersParamsState.value
                if (params != null) {
                    model.loadMarkers(params)
                }
            } else {
                model.markerSearchState.update { it?.copy(needsReload = true) }
            }
        }

        private fun findSelectedLocation(
            model: SearchResultsViewModel,
            selected: SearchResultsEvent?
        ): MapMarker? {
            val markers = model.markerSearchState.value?.markers ?: return null
            // Returns null when nothing is selected or the selected marker is not among the loaded
            // ones.
            return markers.associateBy { it.id }[selected?.markerId]
        }
    }
}
