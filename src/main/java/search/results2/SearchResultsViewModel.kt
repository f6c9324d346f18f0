package search.results2

import account.AccountRepository
import ad.data.model.AdResponse
import adcarousel.CarouselAdItem
import ads.search.SearchAdsResult
import app.main.events.UiEvent
import app.ad2.RequestRunner
import ad.listing.card.AdItem
import it.mivenia.android.model.entity.User
import app.auth.SessionManager
import it.mivenia.android.domain.ServiceLocator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import polygons.SearchPolygons
import search.ui.model.ListSelection
import search.ui.model.CarouselSelection
import ch.hsr.geohash.GeoHash
import settings.UserSettingsRepository as PageSizeProvider
import adapters.AdapterFactory
import adsdata.AdsRepository
import adsfilter.AdsFilter
import analytics.Screen
import mapui.MapUiState
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import cards.AdCardMapper
import carousel.SearchResultsEvent
import com.google.android.gms.internal.measurement.I1_2
import config.AppConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import database.DatabaseProvider
import obnevan.RoomCountFormatter
import extensions.getOrDefault
import extensions.toLatLngList
import filterkeys.FilterKeyUnit
import filtersargs.FilterArgs
import filtersenv.FiltersEnvironmentProvider
import filterstore.FilterStore
import flaggedads.FlaggedAdState
import geometry.PolygonAreaCalculator
import hiddenads.HiddenAdsRepository
import io.sentry.IHub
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
    val databaseProvider: DatabaseProvider,
    private val adsRepository: AdsRepository,
    private val adsFilter: AdsFilter,
    private val userSettings: UserSettingsRepository,
    private val filtersEnvironmentProvider: FiltersEnvironmentProvider,
    val filterStore: FilterStore,
    private val polygonAreaCalculator: PolygonAreaCalculator,
    private val popupManager: I1_2,
    private val pagedAdsLoader: PagedAdsLoader,
    val searchRepository: AdapterFactory,
    private val sentryHub: IHub?,
    private val searchPolygonsUseCase: SearchPolygonsUseCase,
    private val recentSearchesDataSource: SearchLocalDataSource,
    private val remoteConfig: I1_2,
    private val searchViewTimeDataSource: SearchLocalDataSource,
    private val recentSearchesRepository: RecentSearchesRepository,
    private val notificationsRepository: NotificationsRepository,
    private val notificationReadRepository: SearchNotificationsRepository,
    private val alertsRepository: SearchNotificationsRepository,
    private val appConfig: AppConfig,
    val agencyExtraInfoProvider: RoomCountFormatter,
    hiddenAdsRepository: HiddenAdsRepository,
    savedAdsRepository: SavedAdsRepository,
    private val appPreferences: AppPreferences,
    accountRepository: AccountRepository,
    args: SearchResultsArgs,
) : BaseViewModel() {

    internal val currentSavedSearchState: StateFlow<SearchStateModel?>
    private val searchState: StateFlow<SearchStateModel>
    val polygonsAreaState: MutableStateFlow<SearchPolygonsState?>
    val searchPolygonState: MutableStateFlow<MapShape?>
    val carouselState: MutableStateFlow<CarouselState>
    private val listState: MutableStateFlow<ListState>
    private val markersParamsState: MutableStateFlow<MarkersParams?>
    private val bottomSheetStatusState: MutableStateFlow<BottomSheetStatus?>
    val markerSearchState: MutableStateFlow<MarkersResult?>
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

        // An incomplete user is treated as no user. Whether the sign-in is complete is kept on the
        // session's current user (UserManager's), not in the stored row whose changes the flow
        // tells. transformLatest drops the previous user's state flow when the user changes.
        userState = accountRepository.currentUserFlow()
            .map { user -> (user as User?)?.let { SessionManager.from(ServiceLocator.getApplication()).getCurrentUser() }?.takeIf { it.isComplete } }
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
            params != null && state.search.geoParams is SearchCenter && carousel.ads.isNotEmpty() && list.ads.isNotEmpty()
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

        searchLocationsState = searchState.map { state ->
            SearchLocationsState(listOfNotNull(MapUtils.locationFromSearch(state.search, null)))
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), SearchLocationsState(emptyList()))

        carouselUiState = combine(carouselState, userState) { carousel, user ->
            if (carousel.ads.isEmpty()) {
                CarouselUiState.Hidden
            } else {
                CarouselUiState.Visible(
                    toAdListItems(carousel.ads, user, isUserLoggedIn(), emptyMap()),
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
            if (summary.isListEmpty && list.totalSearchResultsCount == null) {
                ListUiState.Loading
            } else {
                ListUiState.Content(toAdListItems(list.ads, user, canSave, emptyMap()), list.totalSearchResultsCount)
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), ListUiState.Loading)

        // searchRadiusMeters is read when searchState or listState emits, not when
        // polygonsAreaState does.
        headerState = combine(searchState, listState) { state, list ->
            HeaderState(state.search.name, list.totalSearchResultsCount, searchRadiusMeters)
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
        actionState = MutableStateFlow<ActionState>(NoneAction)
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
                    val parts = mainFilter.getSelection(environment.getState()).value.split(";", ",")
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
            val polygons = result.data as SearchPolygons
            AppLogger.debug("SearchResultsViewModel", "Search polygons area successfully returned")
            val area = polygons.area
            val coordinates = polygons.coordinates
            val shape: MapShape? = when (area) {
                is PolygonArea -> if (coordinates.isNotEmpty()) PolygonShape(coordinates.flatten(), 0f, null) else null
                is CircleArea -> CircleShape(area.latitude, area.longitude, area.radius, area.description)
            }
            polygonsAreaState.value = SearchPolygonsState(shape, coordinates, polygons.circle, polygons.details, polygons.framing)
            searchPolygonState.value = shape
        }
        if (result is ErrorResult) {
            AppLogger.logError("SearchResultsViewModel", "Error occurred while searching polygons", result.error)
        }
    }

    private suspend fun loadListPage(search: Search, offset: Int) {
        if (!allowLoading) return
        val fromNotification = searchState.value.startMode is PushNotificationTracking ||
            searchState.value.startMode is EmailAlertTracking
        val isFirstPage = offset == 0
        // Decided from the search as passed in. Saved searches and SearchCenter searches are never
        // stored as recent.
        val saveAsRecent = search.geoParams !is SearchCenter && !search.isSaved()
        var searchName = search.name
        val result = adsRepository.searchAds(search, offset, fromNotification)
        if (result is SuccessResult) {
            val searchAdsResult = result.data as SearchAdsResult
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
            val ads = currentList.ads.toMutableList() + searchAdsResult.ads.filterIsInstance<AdResponse>()
            val title = searchAdsResult.searchName
            if (title.hasText()) {
                searchName = title
            }
            // The notification is marked read only when the search is opened from a push or email
            // alert, or is flagged. Otherwise notificationRead is false.
            val notificationRead = if (fromNotification || search.isFlagged) {
                markSearchNotificationRead(search, searchAdsResult.unreadAds)
            } else {
                false
            }
            if (isFirstPage) {
                tracker.trackListLoaded(search, searchAdsResult)
            }
            listState.update {
                it.copy(
                    ads = ads,
                    searchResultsAnalytics = searchAdsResult.searchAnalytics as Map<String, Any>?,
                    offset = ads.size,
                    totalSearchResultsCount = searchAdsResult.totalResults,
                    isPushCountChanged = notificationRead,
                    isLoading = false,
                )
            }
            resultsState.update { it.copy(selectedFilters = searchAdsResult.searchAnalytics) }
            tracker.trackResultsShown(
                search,
                if (search.isFlagged) Screen.SearchResultsMap else toSearchResultsType(getBottomSheetStatus())
            )
        }
        if (result is ErrorResult) {
            AppLogger.logError("SearchResultsViewModel", "Error occurred while loading list", result.error)
            listState.update { it.copy(isLoading = false) }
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
            maybeShowSavePopup(search, currentList.totalSearchResultsCount, offset)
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
            BottomSheetStatus.HALF -> Screen.SearchResultsListShortcut
            null -> Screen.SearchResultsListShortcut
        }
    }

    suspend fun saveSearch(search: Search) {
        when (val result = recentSearchesRepository.saveRecentSearch(search)) {
            is SuccessResult -> {
                val saved = result.data as Search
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
        val searchPreferences = appPreferences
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
            searchLoadCoroutine(search, user, filtersParams)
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

    fun hasCurrentSavedSearch(): Boolean {
        return currentSavedSearchState.value?.search != null
    }

    fun isUserLoggedIn(): Boolean {
        return userState.value.user?.isComplete == true
    }

    fun reloadAds() {
        if (!allowLoading) return
        setMapLoading(true)
        // The previous load is cancelled so an older result cannot overwrite a newer one.
        loadAdsJob?.cancel()
        loadListJob?.cancel()
        loadAdsJob = viewModelScope.launch {
            // The first page replaces the ads held: a reload lists them once.
            clearList()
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
        val searchId = search._id ?: return false
        val remoteId = search.remote_id?.toLongOrNull()
        val response = notificationReadRepository.markAsRead(searchId, remoteId, search.pushIds, notificationId, user)
        val result: DomainResult = when (response) {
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
            BottomSheetStatus.COLLAPSED -> Screen.SearchResultsMapAllFilters
            BottomSheetStatus.HALF -> Screen.SearchResultsListAllFilters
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
                currentList.totalSearchResultsCount,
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
        val points = markersParams.visibleRegion.toLatLngList()
        val location = LocationBuilder(title.orEmpty())
            .apply { type = Location.Type.AREA }
            .apply { this.points = points }
            .apply { source = SearchCenter(null, null) }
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

    /** Where the page size of the results comes from: the user's settings. */
    val pageSizeProvider: PageSizeProvider
        get() = userSettings

    /** The tracker of the results, with the ads whose gallery views it already tracked. */
    val trackers: SearchResultsTracker
        get() = tracker

    /** The status of the bottom sheet of the list, or null before the sheet reports one. */
    @get:JvmName("bottomSheetStatusValue")
    val bottomSheetStatus: BottomSheetStatus?
        get() = bottomSheetStatusState.value

    /** The saved search that the results started from, if any. */
    internal val savedSearchState: StateFlow<SearchStateModel?>
        get() = currentSavedSearchState

    /** The screens to open, for the fragment's router ([SearchEventCollector]). */
    val routeFlow: Flow<UiEvent> = events.filterIsInstance()

    /** The feedback to show for what the user just did; [IdleEvent] once it was shown. */
    val uiEvent: MutableStateFlow<FeedbackRequest> = MutableStateFlow(IdleEvent)

    /** The same state as [uiEvent], as the collector that shows the feedback resets it. */
    val mutableNavigationEvents: MutableStateFlow<FeedbackRequest>
        get() = uiEvent

    val navigationEvents: FlowView<FeedbackRequest> = FlowView(uiEvent)

    /** The undo offer of the last hidden ad, or [NoneAction]. */
    val locationTypeState: MutableStateFlow<ActionState>
        get() = actionState

    /** The same state as [locationTypeState]. */
    val emptyState: MutableStateFlow<ActionState>
        get() = actionState

    val locationTypeFlow: StateFlow<ActionState>
        get() = actions

    /** The header of the results: the name of the search and how many ads it finds. */
    val searchStatusState: StateFlow<HeaderState>
        get() = headerState

    /**
     * The primary action of the results: save the search, edit the saved search it is, or update
     * the saved search it started from with its new filters.
     */
    val searchCountState: StateFlow<ActionItem> = combine(searchState, currentSavedSearchState) { state, saved ->
        when {
            saved == null -> SaveAction.DEFAULT
            saved.search._id == state.search._id -> EditAction.DEFAULT
            else -> UpdateAction.DEFAULT
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), SaveAction.DEFAULT)

    /** The chips of the filters of the current search. */
    val carouselAdsState: FlowView<ChipFiltersUiState> = FlowView(
        flow<Any?> { searchState.collect(SearchFilterCollector(1, this, this@SearchResultsViewModel)) }
            .map { it as ChipFiltersUiState }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), ChipFiltersUiState(emptyList()))
    )

    /** Whether the progress dialog shows: it goes once the filters of the search are loaded. */
    val mapLoadedFlow: FlowView<Boolean> = FlowView(
        flow<Any?> { searchState.collect(SearchFilterCollector(0, this, this@SearchResultsViewModel)) }
            .map { it as Boolean }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    )

    /** The state of the results that the list items change: their image positions and filters. */
    val resultsState: MutableStateFlow<ResultsSelection> = MutableStateFlow(ResultsSelection())

    /** The ads of the list as the sheet shows them: loading, the cards, or none. */
    val listWithAdsState: FlowView<SheetMarker> = FlowView(
        combine(listState, userState, resultsState) { list, user, selection ->
            val cards = toAdListItems(list.ads, user, isUserLoggedIn(), list.pageIndexMap).mapNotNull { (it as? AdItem)?.model }
                .map { card -> selection.imagePositions[card.id]?.let { card.copy(currentImagePosition = it) } ?: card }
            when {
                list.isLoading -> Loading
                cards.isEmpty() -> ResultsEmpty
                else -> Success(
                    ads = cards,
                    areaAgencies = emptyList(),
                    totalResults = list.totalSearchResultsCount ?: 0,
                    isPushCountChanged = list.isPushCountChanged,
                    isSyncAdVisible = user.user?.isLogged != true,
                )
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), Loading)
    )

    /** The state of the map of the results, which the map fragment follows. */
    val state: StateFlow<MapUiState>
        get() = mapUiState

    /** The same as [currentSearch], for the callers that ask for it. */
    @JvmName("currentSearchValue")
    fun getCurrentSearch(): Search = currentSearch

    /** The same as [searchRadiusMeters]. */
    @JvmName("searchRadiusMetersValue")
    fun getSearchRadiusMeters(): Long? = searchRadiusMeters

    /** What the list holds: its total and the selected filters. */
    fun getSearchFilters(): SearchFilters = SearchFilters(currentList.totalSearchResultsCount, resultsState.value.imagePositions)

    fun sendEvent(event: Any) = postEvent(event)

    /** Opens the screen that [event] asks for: the same as [sendEvent]. */
    fun navigate(event: Any) = postEvent(event)

    /** Runs the screen action [action]: the same as [sendEvent]. */
    fun sendAction(action: Any) = postEvent(action)

    /** Hands [event] on to the screen: the same as [sendEvent]. */
    fun dispatch(event: Any) = postEvent(event)

    /** Loads the results from [offset]: from the start, their area and first page. */
    fun loadAds(offset: Int) = if (offset == 0) reloadAds() else loadList(offset)

    /** Loads the page of results that starts at [offset]. */
    fun loadListPage(offset: Int) = loadList(offset)

    suspend fun loadSearchAds(search: Search, offset: Int) = loadListPage(search, offset)

    suspend fun loadSearchPolygons(search: Search) = loadPolygons(search)

    /** Loads the area of the current search, once the map is there to draw it. */
    fun loadPolygons() {
        viewModelScope.launch { loadPolygons(currentSearch) }
    }

    /** [search] with its location set to [location]: a SuccessResult of the new search. */
    suspend fun updateSearchLocation(search: Search, location: Location): DomainResult {
        val updated = databaseProvider.get().use { searches -> searches.applyLocation(search, location) }
        return if (updated != null) SuccessResult(updated) else ErrorResult(IllegalStateException("Location not applicable to the search"))
    }

    /** Shows the results of [search], edited by the user, which is also the saved search now. */
    suspend fun applyEditedSearch(search: Search) {
        updateCurrentSavedSearch(search)
        applySearch(search)
    }

    /** Shows the results of [search], from its area and first page. */
    suspend fun applySearch(search: Search) {
        clearList()
        clearCarousel()
        updateCurrentSearch(search)
        loadPolygons(search)
        loadListPage(search, 0)
    }

    /** Sorts the results by the order [key]. */
    suspend fun selectSource(key: String) = applySearchKey(this, key)

    /** The user saved the ad of [selection], or took it out of the saved ones. */
    fun handleListItemAction(selection: ListSelection) {
        val ad = selection.model.ad ?: return
        viewModelScope.launch {
            // The status of the request names the flag that the ad's stored status toggles.
            val response = AdResponse(ad, STATUS_SAVED)
            if (RequestRunner.load(adsRepository, response) is SuccessResult) {
                reloadAds()
            }
        }
    }

    /** The user hid the ad of [selection]: it leaves the results, with an offer to undo that. */
    fun selectListItem(selection: ListSelection) {
        val ad = selection.model.ad ?: return
        viewModelScope.launch {
            val oldStatus = selection.model.status
            // The status of the request names the flag that the ad's stored status toggles.
            val response = AdResponse(ad, STATUS_HIDDEN)
            if (RequestRunner.load(adsRepository, response) is SuccessResult) {
                actionState.value = AdBlacklisted(adResponse = response, adPosition = selection.index, oldStatus = oldStatus)
                reloadAds()
            }
        }
    }

    /** Loads the results of [search] again, from the start. */
    fun reloadSearch(search: Search) {
        updateCurrentSearch(search)
        reloadAds()
    }

    /** The screen of the shortcut between list and map, for the sheet's [status]. */
    fun toSearchResultsShortcut(status: BottomSheetStatus?): Screen = shortcutScreen(status)

    /** Keeps [search] as the last one the user ran, to open again next time. */
    fun saveLastSearch(search: Search) {
        viewModelScope.launch { searchRepository.saveLastSearch(search) }
    }

    /** Names the searches from their filters. */
    val searchPreferences: DatabaseProvider
        get() = databaseProvider

    /** The results type that the user picked before a login, to apply once logged in. */
    var trackingHelper: ResultsTypeRequest? = null

    /** Whether an action waits for the login to go on. */
    var isBusy: Boolean = false

    /** The sheet of the list reports its status here. */
    val bottomSheetStatusFlow: MutableStateFlow<BottomSheetStatus?>
        get() = bottomSheetStatusState

    /** Whether the user is logged in: the same as [isUserLoggedIn]. */
    fun isLoggedIn(): Boolean = isUserLoggedIn()

    /** The running load of the map's carousel; a newer load cancels it. */
    var carouselJob: Job? = null

    /** Which ads of the search the carousel shows: those of the area on screen or of one marker. */
    private var carouselSource: (CarouselAdItem) -> Boolean = { true }

    /** How many ads the carousel's source holds at most (a marker's count), or null for no limit. */
    private var carouselLimit: Int? = null

    /** The camera of the map stopped at [state]: the map's last position, for the next loads. */
    fun onCameraIdle(state: MarkersParams) {
        markersParamsState.value = state
    }

    /**
     * The carousel shows the ads of the search that lie in the region on screen ([state]) of the
     * area of the location [locationId]; its pages are loaded by [loadCarouselPage].
     */
    fun loadCarouselFromAreaPolygon(state: MarkersParams, locationId: String) {
        AppLogger.info("SearchResultsViewModel", "Carousel from the area of location $locationId")
        val bounds = state.visibleRegion.bounds()
        carouselLimit = null
        carouselSource = { item ->
            item.latitude in bounds.southWest.latitude..bounds.northEast.latitude &&
                item.longitude in bounds.southWest.longitude..bounds.northEast.longitude
        }
    }

    /** Empties the carousel before a new load. */
    fun resetCarousel() = clearCarousel()

    /** A marker was picked: the carousel's running load stops and its ads go until the new ones come. */
    fun prepareCarouselLoad() {
        carouselJob?.cancel()
        clearCarousel()
        setMapLoading(true)
    }

    /**
     * The carousel shows the [count] ads of the search in the marker of [geoHash] (the map at
     * [zoom], its finest marker of [accuracy] characters), from the first page of the results.
     */
    fun loadCarouselFromMarker(geoHash: String?, count: Int, zoom: Int, accuracy: Int) {
        AppLogger.info("SearchResultsViewModel", "Carousel of marker $geoHash ($count ads, zoom $zoom, accuracy $accuracy)")
        carouselLimit = count
        carouselSource = { item -> geoHash != null && item.geoHash?.startsWith(geoHash) == true }
        loadCarouselPage(0)
    }

    /**
     * Loads the results of the current search from [page] and adds those of the carousel's source
     * to its ads; a marker's pages follow one another until its ads are all there.
     */
    fun loadCarouselPage(page: Int) {
        carouselJob?.cancel()
        carouselJob = viewModelScope.launch {
            var next = page
            var offset = page * userSettings.getPageSize().toInt()
            while (true) {
                val result = adsRepository.searchAds(currentSearch, offset, false)
                if (result !is SuccessResult) {
                    AppLogger.logError("SearchResultsViewModel", "Error occurred while loading carousel", (result as ErrorResult).exception)
                    break
                }
                val found = result.data as SearchAdsResult
                val items = found.ads.filterIsInstance<AdResponse>().mapNotNull { toCarouselItem(it.ad) }.filter(carouselSource)
                carouselState.update { current ->
                    val ads = current.ads + items
                    current.copy(ads = ads, hasOneAd = ads.size == 1)
                }
                val limit = carouselLimit ?: break
                next++
                offset += found.ads.size
                if (carouselState.value.ads.size >= limit || found.ads.isEmpty() || next >= found.totalPages) break
            }
            setMapLoading(false)
        }
    }

    /** The carousel's item of [ad]: where it is and the geohash of that place, or null without a place. */
    private fun toCarouselItem(ad: Ad): CarouselAdItem? {
        val latitude = ad.latitude?.toDoubleOrNull() ?: return null
        val longitude = ad.longitude?.toDoubleOrNull() ?: return null
        val hash = GeoHash.withCharacterPrecision(latitude, longitude, GEOHASH_PRECISION).toBase32()
        return CarouselAdItem(hash, ad, null, latitude, longitude)
    }

    /** The carousel shows [item] now (null: none). */
    fun onCarouselItemSelected(item: CarouselAdItem?) {
        carouselState.update { it.copy(selectedItem = item) }
    }

    /** The user saved the ad of the carousel's [selection], or took it out of the saved ones. */
    fun setCarouselSelection(selection: CarouselSelection) = handleListItemAction(ListSelection(selection.model, selection.index))

    /** The user hid the ad of the carousel's [selection]: the same as [selectListItem]. */
    fun selectCarouselSelection(selection: CarouselSelection) = selectListItem(ListSelection(selection.model, selection.index))

    /** The carousel of the selected marker goes (back pressed): its load stops and its ads go. */
    fun clearSelection() {
        carouselJob?.cancel()
        clearCarousel()
    }

    /** The user touched the map: the carousel's item is no longer selected. */
    fun onMapInteraction() = onCarouselItemSelected(null)

    /** Reloads the markers of the map for [search], as a change of the current search does. */
    fun refreshSearchMarkers(search: Search) = refreshSearchMarkers(this, search)

    /** The results of a search were loaded: they are tracked as shown on the screen of the sheet's [status]. */
    fun onSearchLoaded(status: BottomSheetStatus?) {
        tracker.trackResultsShown(currentSearch, toSearchResultsType(status))
    }

    /** The tracker of the searches that the results run. */
    val searchTracker: SearchResultsTracker
        get() = tracker

    /** A search that could not be run ([InvalidSearch]), or null. */
    val errorState: MutableStateFlow<SearchResultsState?> = MutableStateFlow(null)

    /** Whether the save of the search waits for the login: the same as [isBusy]. */
    var pendingSaveAfterLogin: Boolean
        get() = isBusy
        set(value) {
            isBusy = value
        }

    companion object {
        private const val DISTANCE_CHUNK = 400.0
        /** The geohash length of the carousel's ads: finer than any marker's. */
        private const val GEOHASH_PRECISION = 12
        private const val STATUS_SAVED = 4
        private const val STATUS_HIDDEN = 8
        private const val MAX_RESULTS_THRESHOLD = 150
        private const val PREFS_SEARCH_HASH = "searches_popup_hash"
        private const val KEY_SEARCH = "key_search"
        private const val KEY_CURRENT_SAVED_SEARCH = "key_current_saved_search"

        private fun toSearchResultsType(status: BottomSheetStatus?): Screen {
            return when (status) {
                BottomSheetStatus.EXPANDED -> Screen.SearchResultsList
                BottomSheetStatus.COLLAPSED -> Screen.SearchResultsMapAllFilters
                BottomSheetStatus.HALF -> Screen.SearchResultsList
                null -> Screen.SearchResultsList
            }
        }

        fun toSearchResultsView(status: BottomSheetStatus?): Screen {
            return when (status) {
                BottomSheetStatus.EXPANDED -> Screen.SearchResultsList
                BottomSheetStatus.COLLAPSED -> Screen.SearchResultsMap
                BottomSheetStatus.HALF -> Screen.SearchResultsList
                null -> Screen.SearchResultsList
            }
        }

        private fun toAdListItems(
            activeAds: List<Any?>,
            user: UserState,
            savedAds: Boolean,
            tracking: Map<String, Int>
        ): List<ListItem> {
            // Removes items whose id matches a hidden ad. An item that is not an Ad has a null id
            // here.
            val filteredAds = activeAds.filter { item ->
                user.userBlacklistedAds?.firstOrNull { hidden -> adOf(hidden)?.getId() == adOf(item)?.getId() } == null
            }
            return filteredAds.mapNotNull { item ->
                val ad = adOf(item) ?: return@mapNotNull null
                // 4 marks an ad the user has saved, 1 any other ad
                val cardStatus =
                    if (user.userSavedAds?.firstOrNull { saved -> adOf(saved)?.getId() == ad.getId() } != null) 4 else 1
                AdCardMapper.toCard(
                    ad = ad,
                    cardStatus = cardStatus,
                    label = null,
                    showSaved = savedAds,
                    viewCount = tracking[ad?.getId()] ?: 0,
                    extras = user.contacts?.get(ad.trackingId),
                )
            }
        }

        /** The ad of a row of the results: an ad, its response or its carousel item. */
        private fun adOf(item: Any?): Ad? = (item as? AdResponse)?.ad ?: (item as? CarouselAdItem)?.ad ?: item as? Ad

        /** The screen of the map results that the editor of a saved search opens from. */
        fun toSearchResultsMapView(status: BottomSheetStatus?): Screen = toSearchResultsType(status)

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
            return markers.associateBy { it.hash }[selected?.geoHash]
        }
    }
}
