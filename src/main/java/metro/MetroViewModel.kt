/*
 * Drives a metro-station picker on a map. Its state lives in the SavedStateHandle under three keys
 * (general, metro, zoom). Each key is read through a StateFlow with a default value and written by
 * an update function that copies the current value. The public UI flows are mapped from these with
 * stateIn, so any write reaches every screen flow. Station models load in viewModelScope
 * coroutines from stationRepository. Selection changes are folded into a Location by
 * updateLocation and updateMetroGroups. Camera moves go out as events on onCloseSink.
 * setMetroCallback has to run first, or onMapPositionChanged finds no city.
 */
package metro

import kotlinx.coroutines.Dispatchers
import locality.suggestion.LocalitySuggestionSource
import P2.WorkHelper
import W4.intersect
import Y6.SearchRepository
import Za.CountryHelper
import app.velvadex.GestureSource
import app.velvadex.LocalitySource
import app.velvadex.MetroType
import app.map.model.BoundingBoxUiModel
import app.metro2.MetroMapper
import app.presentation.RouteViewModel
import app.main.events.UiEvent
import app.util5.DispatchHolder
import app.events.createEventFlow
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import io.sentry.b1_2
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.locality.domain.model.LocationBuilder
import it.mivenia.android.geo.metro.domain.model.MetroStation
import it.mivenia.android.mobileservices.maps.model.LatLng
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * countryHelper is a plain constructor parameter, not a property, so only the entityFlow
 * initializer below can use it.
 */
class MetroViewModel(
    internal val geoSource: SearchRepository,
    internal val metroRepository: DispatchHolder,
    internal val hub: b1_2,
    internal val tracker: user.tracking.AnalyticsApi,
    internal val suggestionFactory: LocalitySuggestionSource,
    internal val stationRepository: MetroMapper,
    val savedStateHandle: SavedStateHandle,
    private val args: MetroViewModelArgs,
    countryHelper: CountryHelper,
) : RouteViewModel() {

    /**
     * Supplies the bounds that onMapPositionChanged tests each city against. It stays null until
     * setMetroCallback runs, and while it is null no city matches.
     */
    private var pendingMetroToSelect: (() -> BoundingBoxUiModel?)? = null

    private val dispatchers = Dispatchers

    /**
     * The text becomes empty when buildMetroSubtitle returns null, and the cancel icon shows
     * whenever at least one station is selected. WhileSubscribed(5000) keeps the mapping running
     * for five seconds after the last collector leaves.
     */
    val cityStateFlow = metroStateFlow()
        .map { state -> MetroSearchBarUiState(localityText = buildMetroSubtitle(state).orEmpty(), isCancelIconVisible = state.selectedMetroList.isNotEmpty()) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), MetroSearchBarUiState())

    /**
     * The title uses a fixed resource id and only follows closeSuggestion and currentTab from the
     * general state.
     */
    val titleFlow = generalStateFlow()
        .map { MetroTitleUiState(2131953034, it.closeSuggestion, it.currentTab) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), MetroTitleUiState(2131953034, false))

    /**
     * The result page counts as loaded once any line model is present in the metro state.
     */
    val loadingPageFlow = metroStateFlow()
        .map { ResultPage(it.metroModelList.isNotEmpty()) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), ResultPage(false))

    /**
     * Line models are built with null in the first argument, where metroListState passes
     * expandedMetroLineId.
     */
    val searchStatePageFlow = metroStateFlow()
        .map { state ->
            MetroLinesUiState(
                stationRepository.buildLineModels(null, state.metroModelList, state.selectedMetroList),
                state.metroLinePositionToScroll,
                state.currentMetroStationSelected
            )
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), MetroLinesUiState(emptyList(), null, null))

    /**
     * The rows of the metro list, the expanded line open, and where the list scrolls to: a station
     * below the headers of the lines before its own, else a line's row.
     */
    val metroListState = metroStateFlow()
        .map { state ->
            val items = stationRepository.buildLineModels(state.expandedMetroLineId, state.metroModelList, state.selectedMetroList)
            // The second and third positions change meaning with the case. With a station scroll
            // of 7 and a line scroll of 2 the result is (items, 7, 2). With no station scroll it
            // is (items, 2, null).
            if (state.metroStationPositionToScroll != null) {
                MetroListState(items, state.metroStationPositionToScroll, state.metroLinePositionToScroll)
            } else {
                MetroListState(items, state.metroLinePositionToScroll, null)
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), MetroListState(emptyList<Any>(), null, null))

    /**
     * Exposes only the progress flag, which setMetroCallback raises while the metro cities load.
     */
    val subscriptionsFlow = generalStateFlow()
        .map { it.updateProgressStatus }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * Maps the current tab through the country helper, so the result changes only when the tab
     * changes.
     */
    val entityFlow = generalStateFlow()
        .map { countryHelper.getNationType(it.currentTab) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), NationType)

    /**
     * Emits EmptyStateLoading whenever no station is the current one.
     */
    val selectedMetroFlow = metroStateFlow()
        .map { state -> state.currentMetroStationSelected?.let { SelectedMetroStation(it) } ?: EmptyStateLoading }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), EmptyStateLoading)

    /**
     * combine emits when either the metro state or the zoom state changes, pairing the markers and
     * selection with the latest zoom level.
     */
    val zoomUiStateFlow = combine(metroStateFlow(), zoomStateFlow()) { metroState, zoomState ->
        MetroMarkersState(metroState.metroModelList, metroState.selectedMetroList, zoomState.zoom)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), FilterBase)

    val onCloseSink = createEventFlow<MetroCameraEvent>()

    private val isMetroOnly by lazy { args.isOnlyMetroSearch }

    /**
     * The defaults read the current zoom state, so callers pass only the fields they change. The
     * other fields keep their values.
     */
    fun updateZoomState(
        zoom: Float = zoomStateFlow().value.zoom,
        locationSource: LocalitySource = zoomStateFlow().value.locationSource,
        mapSource: LocalitySource = zoomStateFlow().value.mapSource,
    ) {
        savedStateHandle["ZOOM_STATE_MODEL_KEY"] = MetroZoomState(
            zoom = zoom,
            locationSource = locationSource,
            mapSource = mapSource,
        )
    }

    /**
     * Fire-and-forget: the save runs in viewModelScope, is not awaited by the caller, and is
     * cancelled if the ViewModel is cleared.
     */
    internal fun persistLocality(localityId: String) {
        viewModelScope.launch {
            geoSource.saveLocality(localityId)
        }
    }

    /** Keeps [suggestion] first among the localities that the user picked lately. */
    internal suspend fun persistLocality(suggestion: LocalitySearchSuggestion) = suggestionFactory.storeSuggestion(suggestion)

    /**
     * The scroll position is written for every line that has a selected station, so the last such
     * line wins. For lines [A, B, C] with picks on A and C, the final position is 2.
     */
    fun refreshMetroChecked() {
        val previouslySentMetrosList = getMetroModelList()
        val previouslySelectedMetros = getSelectedMetros()
        val itemList = stationRepository.buildLineModels(null, previouslySentMetrosList, previouslySelectedMetros)
        itemList.forEachIndexed { index, hudModel ->
            if (hudModel.hasSelectedStation()) {
                val refreshedItemList = stationRepository.buildLineModels(null, getMetroModelList(), getSelectedMetros())
                // The line is also expanded only when the rebuilt list holds exactly one line.
                if (refreshedItemList.size == 1) {
                    updateMetroState { copy(metroLinePositionToScroll = index, expandedMetroLineId = hudModel.id) }
                } else {
                    updateMetroState { copy(metroLinePositionToScroll = index) }
                }
            }
        }
    }

    /**
     * Resolves the suggestion's location into stations from the already loaded line models. Lines
     * that are not loaded yield nothing.
     */
    fun applySearchSuggestion(suggestion: LocalitySearchSuggestion, fromRecentSearch: Boolean) {
        val metroStationsFromLocation = getStationsForLocation(suggestion.location)
        val firstStation = metroStationsFromLocation.firstOrNull()
        // The new stations come first and the previous selection follows. Duplicates are not
        // removed.
        val selectedStationsUpdated = metroStationsFromLocation.plus(getSelectedMetros())

        // A recent search replaces the selection. Otherwise the resolved stations are merged into
        // it.
        val filteredSuggestion = when (fromRecentSearch) {
            true -> metroStationsFromLocation
            else -> selectedStationsUpdated
        }
        updateGeneralState(disabledOnClick = true)
        updateMetroState {
            copy(
                selectedMetroList = filteredSuggestion,
                currentMetroStationSelected = if (firstStation == null || fromRecentSearch) null else firstStation
            )
        }

        firstStation?.let {
            moveCameraToStation(it)
        }
        // This must run after the selection is written, because updateLocation reads
        // getSelectedMetros to choose between a METRO and a CITY location.
        updateLocation(suggestion)
    }

    fun updateGeneralState(
        currentTab: TabTag = generalStateFlow().value.currentTab,
        closeSuggestion: Boolean = generalStateFlow().value.closeSuggestion,
        disabledOnClick: Boolean = generalStateFlow().value.disabledOnClick,
        updateProgressStatus: Boolean = generalStateFlow().value.updateProgressStatus,
        hasSubscription: Boolean = generalStateFlow().value.hasSubscription,
    ) {
        // The arguments are positional, so their order must match SubscriptionState's constructor.
        savedStateHandle["GENERAL_STATE_MODEL_KEY"] = SubscriptionState(
            currentTab,
            closeSuggestion,
            disabledOnClick,
            updateProgressStatus,
            hasSubscription
        )
    }

    fun updateLocation(location: LocalitySearchSuggestion?) {
        // Does nothing unless the metro state has a selected city.
        if (metroStateFlow().value.getSelectedCity() != null) {
            val titleForHud = buildMetroSubtitle(metroStateFlow().value)
            // The id comes from the suggestion's city comuneId, else from the current location's
            // id, else it is empty.
            val id = location?.city?.let { origin ->
                origin.comuneId.toString()
            } ?: getLocation()?.id.orEmpty()
            LocationBuilder(id).let { filter ->
                filter.humanName = titleForHud
                // With stations selected, the location is built at once and stored together with a
                // new suggestion titled by the subtitle. Without stations, only the line models
                // for the city reload, and the stored location stays as it was.
                if (getSelectedMetros().isNotEmpty()) {
                    filter.type = Location.Type.METRO
                    val hudSummary = filter.build()
                    updateMetroGroups(hudSummary)
                    val locality = LocalitySearchSuggestion(
                        titleForHud,
                        location?.localizedCityName,
                        location?.city,
                        hudSummary
                    )
                    updateMetroState {
                        copy(
                            location = hudSummary,
                            suggestion = locality
                        )
                    }
                } else {
                    filter.type = Location.Type.CITY
                    val cityLocation = filter.build()
                    viewModelScope.launch {
                        // The load uses the current camera bounds and finishes asynchronously,
                        // after updateLocation has returned.
                        val metroModels = stationRepository.prepareMetroModels(cityLocation, getCameraBounds())
                        updateMetroState { copy(metroModelList = metroModels) }
                    }
                }
            }
        }
    }

    /**
     * Writes the selected stations into [location], one entry per metro line: the line id alone
     * when the whole line is selected, otherwise the line id followed by the station ids.
     */
    fun updateMetroGroups(location: Location) {
        location.resetSource()
        val selectedStations = getSelectedMetros()
        val availableModels = getMetroModelList()
        selectedStations
            .groupBy { it.fkMetro }
            .map { entry ->
                val metroSectionId = entry.key
                val selectedList = entry.value
                val availableList =
                    availableModels.firstOrNull { it.metroLine.id == metroSectionId }!!.metroStations
                // Whole-line detection compares counts only, so duplicate picks in the selection
                // can alter the result.
                if (availableList.size == selectedList.size) {
                    metroSectionId.toString()
                } else {
                    metroSectionId.toString() + selectedList.map { it.id }
                        .joinToString(prefix = "[", postfix = "]", separator = ",")
                }
            }
            .also { location.setMetro(ArrayList(it)) }
    }

    /**
     * An existing location is reused and its id overwritten in place, so the Location already held
     * in the metro state changes before the copy below stores it.
     */
    fun setMetroLocation(id: String, onlyMetro: Boolean) {
        val location = getLocation()?.also {
            it.id = id
        } ?: LocationBuilder(id).build()
        updateMetroGroups(location)
        // Only when onlyMetro is set are the stations for the new location reloaded
        // asynchronously.
        if (onlyMetro) {
            loadMetroStations(location)
        }
        updateMetroState { copy(location = location) }
    }

    /**
     * The lambda receives the current metro state as its receiver. Writing the result to the
     * handle republishes it to metroStateFlow and every flow derived from it.
     */
    fun updateMetroState(metroStateModel: MetroStateModel.() -> MetroStateModel) {
        savedStateHandle["METRO_STATE_MODEL_KEY"] = metroStateModel(metroStateFlow().value)
    }

    fun moveCameraToStation(station: MetroStation) {
        // The result of tryEmit is not checked.
        onCloseSink.tryEmit(
            MetroCameraEvent(
                LatLng(
                    station.latitude, station.longitude
                )
            )
        )
    }

    fun removeStationByName(station: MetroStation) {
        // Matches by name, so every selected station with that name is removed, duplicates
        // included.
        val remaining = getSelectedMetros().filter { it.name != station.name }
        updateMetroState { copy(selectedMetroList = remaining) }
    }

    fun getCameraTarget(): LocalitySource = zoomStateFlow().value.locationSource

    /**
     * By default the map tab is shown and every flag is false.
     */
    fun generalStateFlow(): StateFlow<SubscriptionState> = savedStateHandle.getStateFlow(
        "GENERAL_STATE_MODEL_KEY",
        SubscriptionState(TabTag.MAP_TAG, false, false, false, false)
    )

    /**
     * Builds the "locality • selection" subtitle; falls back to the location label when no
     * locality name is known.
     */
    fun buildMetroSubtitle(current: MetroStateModel): String? {
        // Prefers the suggestion's localized city name, then the selected city's name. If both are
        // missing, the function skips the block and returns the location's formattedName, which
        // may be null.
        val locality = current.suggestion?.localizedCityName ?: current.getSelectedCity()?.name
        locality?.let {
            val stations = current.selectedMetroList
            val lineModels = stationRepository.buildLineModels(
                null,
                current.metroModelList,
                stations
            )
            val context = stationRepository.context
            val detail = when {
                stations.isEmpty() -> {
                    context.getString(2131951950)
                }

                else -> {
                    // The sets hold station names: middle for partly selected lines, end for fully
                    // selected ones. A name shared by two lines is counted once.
                    val middle = mutableSetOf<String>()
                    val end = mutableSetOf<String>()

                    lineModels.filter { it.hasSelectedStation() }.forEach {
                        if (it.areAllStationsSelected()) {
                            end += it.metroStations.map { station -> station.name }
                        } else {
                            middle += it.metroStations.filter { station -> station.isSelected }
                                .map { station -> station.name }
                        }
                    }

                    val combined = middle + end
                    when {
                        // This branch also matches when middle is empty, that is, when only whole
                        // lines are picked. One whole line gives its name, and three give the
                        // quantity string for 3.
                        end.containsAll(middle) -> {
                            val wholeLineModels = lineModels.filter { it.areAllStationsSelected() }
                            if (wholeLineModels.size == 1) {
                                wholeLineModels.first().name
                            } else {
                                val quantity = wholeLineModels.size
                                context.resources.getQuantityString(
                                    2131820563,
                                    quantity,
                                    quantity
                                )
                            }
                        }

                        // With a single partly selected station X, middle is {X} and end is empty,
                        // so the result is the prefix string, a space, then X.
                        combined.size == 1 ->
                            context.getString(2131952379) + " " + middle.firstOrNull().orEmpty()

                        else ->
                            "${combined.size} " + context.getString(2131953710)
                    }
                }
            }
            // Joins the locality name and the detail with a bullet.
            return "$it \u2022 $detail"
        }
        return current.location?.formattedName
    }

    fun getLocation() = metroStateFlow().value.location

    fun getMetroModelList() = metroStateFlow().value.metroModelList

    /**
     * The default state is seeded from the args' location and suggestion, with every list empty.
     */
    fun metroStateFlow(): StateFlow<MetroStateModel> = savedStateHandle.getStateFlow(
        "METRO_STATE_MODEL_KEY", MetroStateModel(
            args.location,
            args.suggestion,
            null,
            null,
            emptyList(),
            emptyList(),
            emptyList(),
            null,
            emptyList(),
            "",
            null,
            VelvaDexDrawablesState.EMPTY,
            false,
        )
    )

    fun getCameraBounds(): LocalitySource = zoomStateFlow().value.mapSource

    fun getSelectedMetros(): List<MetroStation> = metroStateFlow().value.selectedMetroList

    fun getSuggestion(): LocalitySearchSuggestion? = metroStateFlow().value.suggestion

    fun zoomStateFlow(): StateFlow<MetroZoomState> =
        savedStateHandle.getStateFlow("ZOOM_STATE_MODEL_KEY", MetroZoomState(10f, MetroType, MetroType))

    /**
     * Stores the bounds callback, reopens suggestions and shows progress. The progress flag is
     * cleared only after the metro city list has loaded and been stored.
     */
    fun setMetroCallback(callback: () -> BoundingBoxUiModel?) {
        pendingMetroToSelect = callback
        updateGeneralState(closeSuggestion = false, updateProgressStatus = true)
        viewModelScope.launch {
            val cities = geoSource.getMetroCities()
            updateMetroState { copy(cityList = cities) }
            updateGeneralState(updateProgressStatus = false)
        }
    }

    fun loadMetroStations(location: Location) {
        viewModelScope.launch {
            val models =
                stationRepository.prepareMetroModels(location, getCameraBounds())
            updateMetroState { copy(metroModelList = models) }
        }
    }

    /**
     * Adds [station] to the selection.
     * When [clickedMarker] is set the station also becomes the currently selected one.
     */
    fun toggleMetroStation(station: MetroStation, clickedMarker: Boolean) {
        // Appends without checking, so picking an already selected station adds it a second time.
        val diff = getSelectedMetros().plus(station)
        // The camera stays put when the current camera target is GestureSource.
        if (getCameraTarget() != GestureSource) {
            moveCameraToStation(station)
        }

        updateMetroState {
            copy(
                selectedMetroList = diff,
                currentMetroStationSelected = if (clickedMarker) station else null
            )
        }
    }

    fun onMapPositionChanged(newTarget: LocalitySource) {
        val metroModelsList = metroStateFlow().value.cityList
        // City whose bounding box intersects the bounds returned by the pending callback
        val municipalityId = metroModelsList.firstOrNull { cityModel ->
            pendingMetroToSelect?.invoke()?.let { bounds -> cityModel.boundingBox.intersect(bounds) } ?: false
        }?.municipalityId

        // A null match that differs from previousCityId enters this branch and does nothing,
        // because the let is skipped.
        if (municipalityId != metroStateFlow().value.previousCityId) {
            municipalityId?.let { id ->
                updateMetroState { copy(previousCityId = location?.id.orEmpty()) }
                setMetroLocation(id, false)
                // Persists the new city id.
                persistLocality(id)

                viewModelScope.launch {
                    // The line models are loaded for the new camera target, not for the stored map
                    // bounds.
                    val location = getLocation() ?: return@launch
                    val stations = stationRepository.prepareMetroModels(location, newTarget)
                    updateMetroState { copy(metroModelList = stations, previousCityId = id) }
                }
            }
        } else if (getCameraBounds() != getCameraTarget()) {
            updateZoomState(locationSource = newTarget)
            updateMetroState { copy(previousCityId = municipalityId.orEmpty()) }
        }
    }

    fun getStationsForLocation(location: Location): ArrayList<MetroStation> {
        val buckets = stationRepository.parseMetroSelection(location)
        val result = ArrayList<MetroStation>()
        buckets.forEach { bucket ->
            val model = getMetroModelList().firstOrNull { it.metroLine.id == bucket.lineId.toLong() }
            val stations = model?.let {
                if (bucket.stationIds.isEmpty()) {
                    it.metroStations
                } else {
                    it.metroStations.filter { station ->
                        bucket.stationIds.any { stationId -> stationId.toLong() == station.id }
                    }
                }
            }
            result.addAll(stations ?: emptyList())
        }
        return result
    }

    fun resetMetroSelection() {
        val location = getLocation()
        // The selection is kept while the location still carries metro data. It is cleared when
        // the location is absent or has no metro data.
        if (location == null || !location.hasMetro()) {
            updateMetroState { copy(selectedMetroList = emptyList()) }
        }
    }

    /** The screen's state, as the metro lambdas read it. */
    val uiState: StateFlow<MetroStateModel> get() = metroStateFlow()

    /** What the screen was opened with. */
    val metroArgs: MetroViewModelArgs get() = args

    /** Sends [event] to the screen. */
    fun emit(event: UiEvent) = navigate(event)

    /** Replaces the screen's state with [state]. */
    fun updateMetroStateModel(state: MetroStateModel) {
        // Writes the whole state without reading the current one, unlike updateMetroState.
        savedStateHandle["METRO_STATE_MODEL_KEY"] = state
    }
}
