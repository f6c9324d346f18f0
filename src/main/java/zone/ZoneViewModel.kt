package zone

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.map2.CameraUpdates
import app.environment.AppConfig
import app.geo.zone.ZoneSelectionHelper
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import app.map2.LatLngBoundsArea
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.logging.AppLogger
import zones.MacroZoneModel
import zones.MicroZoneModel
import reader.SettingsReader
import app.polygons.repository.PolygonsRepository
import app.presentation.RouteViewModel
import usecase.LocalityUseCase
import locality.suggestion.LocalitySuggestionSource
import user.tracking.AnalyticsManager
import app.geo.zone.MatchedZoneParser
import app.filters.zones.MacroZoneHeaderUiModel
import app.geo.zone.ZoneItemsMapper
import app.map2.ZoneItem
import com.google.maps.android.PolyUtil
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.mobileservices.maps.model.LatLng
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.Channel
import latlng.LatLngConverter
import mapactions.ZoneMapAction
import zones.MultiPolygonModel

/**
 * ZoneViewModel
 * Stores and handles the state of the zone selection.
 */
class ZoneViewModel(
    val appConfig: AppConfig,
    val zoneSelectionHelper: ZoneSelectionHelper,
    @JvmField val localityRepository: LocalitySuggestionSource,
    val dataSource: SettingsReader,
    val localityDependencies: LocalityUseCase,
    val polygonsRepository: PolygonsRepository,
    private val savedStateHandle: SavedStateHandle,
    @JvmField val args: ZoneViewModelArgs
) : RouteViewModel() {

    private val analyticsManager: AnalyticsManager = AnalyticsManager.instance
    private val resourceProvider = CameraUpdates

    /**
     * State lives in the SavedStateHandle so it survives process recreation. The args-based
     * initial value is used only when no value is stored under ZONE_STATE_KEY.
     */
    private val zoneStateFlow = savedStateHandle.getStateFlow(
        ZONE_STATE_KEY,
        GeneralZoneState(
            location = args.location,
            suggestion = args.suggestion
        )
    )

    internal val zoneListStateFlow = savedStateHandle.getStateFlow(
        ZONE_LIST_STATE_KEY,
        ZoneListStateModel()
    )

    internal val mapStateFlow = savedStateHandle.getStateFlow(
        ZONE_MAP_STATE_KEY,
        ZoneMapStateModel(centerCameraOnPolygons = true)
    )

    /**
     * WhileSubscribed(5000) keeps the upstream alive for 5 seconds after the last collector
     * leaves, so a quick resubscription does not restart the mapping.
     */
    val hasZonesFlow = zoneStateFlow.map { it.location.hasZones() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    val selectedLocationFlow = zoneStateFlow.map { it.location }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Falls back to an empty query when there is no suggestion or the suggestion has no location.
     */
    val searchQueryFlow = zoneStateFlow.map { it.suggestion?.fullCityName ?: "" }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "")

    val isUrbanAreaFlow = zoneStateFlow.map { it.suggestion?.isUrbanCity == true }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    val isFromEditFlow = zoneStateFlow.map { it.toBottomSheetUiState() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), BottomSheetUiState(false))

    /**
     * The title is fixed from args. Only the zone list changes between emissions.
     */
    val zoneListUiStateFlow = zoneListStateFlow.map { it.toZoneListUiState() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), ZoneListUiState(emptyList(), null))

    /**
     * Recomputed whenever either the map state or the list state changes.
     */
    val canConfirmFlow =
        combine(mapStateFlow, zoneListStateFlow) { mapState, listState ->
            mapState.toConfirmButtonUiState(listState)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), ClearPolygons)

    val mapLocationFlow = mapStateFlow.map { it.toZoneMessageUiState() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), SelectedZoneMessageUiState(null))

    val location get() = zoneStateFlow.value.location

    val suggestion get() = zoneStateFlow.value.suggestion

    val zoneList get() = zoneListStateFlow.value.zoneList

    val selectedZoneList get() = zoneListStateFlow.value.selectedZoneList

    val selectedMicroZoneList get() = zoneListStateFlow.value.selectedMicroZoneList

    /**
     * True when at least one group has micro zones.
     */
    fun hasEmptyZoneGroup(): Boolean = zoneList.any { it.microZones.isNotEmpty() }

    fun findZoneItem(id: Int): MicroZoneModel? = zoneList
        .flatMap { it.microZones }
        .firstOrNull { it.id == id }

    fun findZoneGroup(id: Int): MacroZoneModel? = zoneList.firstOrNull { it.id == id }

    fun toggleZone(id: Int, isFromList: Boolean) {
        // Finds the group that contains the micro zone. When no group contains the id, the else
        // branch leaves the selection unchanged.
        val groupItem = zoneList.firstOrNull { group ->
            group.microZones.isNotEmpty() && group.microZones.any { zone -> zone.id == id }
        }
        val zone = groupItem?.microZones?.firstOrNull { zone -> zone.id == id }
        // Clears the highlighted name first. Only the selecting branches called from the list set
        // a name again, so a deselection leaves none.
        updateMapState(selectedZoneName = null)
        val (newSelectedGroupList, newSelectedZoneList) = when {
            groupItem != null && zone != null && groupItem in selectedZoneList && zone in selectedMicroZoneList -> {
                // If both group and zone were selected in the list, deselect the zone
                val newSelectedZoneList = selectedMicroZoneList - zone
                // Drops every group that no longer has a selected micro zone. A group leaves the
                // selection together with its last zone.
                val newSelectedGroupList =
                    selectedZoneList.filter { group ->
                        group.microZones.any { zone -> zone in newSelectedZoneList }
                    }
                Pair(newSelectedGroupList, newSelectedZoneList)
            }

            // If group was already in selected list but the zone wasn't, select the zone
            groupItem != null && zone != null && groupItem in selectedZoneList -> {
                if (isFromList) {
                    updateMapState(selectedZoneName = zone.name)
                }
                val newSelectedZoneList = selectedMicroZoneList + zone
                // Do not add the same group two times
                val newSelectedGroupList = buildList {
                    addAll(selectedZoneList)
                    if (!selectedZoneList.contains(groupItem)) add(groupItem)
                }
                Pair(newSelectedGroupList, newSelectedZoneList)
            }

            // Neither the group nor the zone were selected: select both
            groupItem != null && zone != null -> {
                if (isFromList) {
                    updateMapState(selectedZoneName = zone.name)
                }
                val newSelectedGroupList = selectedZoneList + groupItem
                val newSelectedZoneList = selectedMicroZoneList + zone
                Pair(newSelectedGroupList, newSelectedZoneList)
            }

            else -> Pair(selectedZoneList, selectedMicroZoneList)
        }

        updateListState(
            selectedZoneList = newSelectedGroupList,
            selectedMicroZoneList = newSelectedZoneList,
            scrollToId = if (isFromList && selectedZoneList.isEmpty() && selectedMicroZoneList.isEmpty()) {
                groupItem?.id?.toString()
            } else {
                null
            },
            canClearSelection = canClearSelection(isFromList)
        )
        // Runs after updateListState has stored the new selection, which updateLocality reads.
        viewModelScope.launch {
            ZoneRefreshLambda(this@ZoneViewModel)()
        }
    }

    fun selectZone(id: Int, isFromList: Boolean) {
        val groupItem = zoneList.firstOrNull { it.id == id }
        updateMapState(selectedZoneName = null)
        val (newSelectedGroupList, newSelectedZoneList) = when {
            // Selecting this group would select every group: clear the selection
            zoneList.size == (selectedZoneList + groupItem).size &&
                zoneList.toSet() == (selectedZoneList + groupItem).toSet() -> {
                Pair(emptyList<MacroZoneModel>(), emptyList<MicroZoneModel>())
            }

            // The user clicked on an already selected group: deselect it together with its zones
            groupItem != null && selectedZoneList.contains(groupItem) -> {
                val newSelectedGroupList = selectedZoneList - groupItem
                // Removes only this group's micro zones. Zones selected in other groups stay.
                val newSelectedZoneList = selectedMicroZoneList.filter {
                    it !in groupItem.microZones
                }
                Pair(newSelectedGroupList, newSelectedZoneList)
            }

            // The user clicked on a group that wasn't selected: select it together with its zones
            groupItem != null -> {
                if (isFromList) {
                    updateMapState(selectedZoneName = groupItem.name)
                }
                val newSelectedGroupList = selectedZoneList + groupItem
                val newSelectedZoneList = selectedMicroZoneList + groupItem.microZones
                Pair(newSelectedGroupList, newSelectedZoneList)
            }

            else -> Pair(selectedZoneList, selectedMicroZoneList)
        }
        updateListState(
            selectedZoneList = newSelectedGroupList,
            selectedMicroZoneList = newSelectedZoneList,
            expandedMacroZoneId = (
                if (isFromList && selectedZoneList.isEmpty() && selectedMicroZoneList.isEmpty()) {
                    id
                } else {
                    null
                }
                )?.toString()
                ?: zoneListStateFlow.value.expandedMacroZoneId,
            scrollToId = (
                if (isFromList && selectedZoneList.isEmpty() && selectedMicroZoneList.isEmpty()) {
                    id
                } else {
                    null
                }
                )?.toString()
                ?: zoneListStateFlow.value.scrollToZoneId,
            canClearSelection = canClearSelection(isFromList)
        )
        // apply mutates the Location held by the current zone state and returns that same
        // instance. selectedZoneList already holds the new selection here.
        val location = this.location.apply {
            // If we have selected zones let's set them to the location
            if (selectedZoneList.isNotEmpty()) {
                this.zones = zoneSelectionHelper.formatSelectedZones(
                    selectedZoneList = selectedZoneList.toMutableList(),
                    selectedMicroZoneList = selectedMicroZoneList.toMutableList()
                )
            }
            // Otherwise only reset the locality with the currently selected CITY
            else {
                this.resetToCity()
            }
        }
        AppLogger.info(TAG, "location.zones: %s", location.zones)
        // The zone state is written only after loadSuggestion has returned.
        viewModelScope.launch {
            ZoneSuggestionLambda(this@ZoneViewModel, location)()
        }
    }

    /**
     * True only for list-driven changes with a non-empty selection, as read at call time.
     */
    fun canClearSelection(isFromList: Boolean): Boolean =
        isFromList && (selectedZoneList.isNotEmpty() || selectedMicroZoneList.isNotEmpty())

    /**
     * Defaults read the current map state, so callers pass only what changes. A null zoomLevel
     * keeps the current zoom.
     */
    private fun updateMapState(
        selectedZoneName: String? = mapStateFlow.value.selectedZoneName,
        centerCameraOnPolygons: Boolean = mapStateFlow.value.centerCameraOnPolygons,
        drawType: DisabledAvailability = mapStateFlow.value.drawType,
        zoomLevel: Float? = null
    ) {
        savedStateHandle[ZONE_MAP_STATE_KEY] = ZoneMapStateModel(
            selectedZoneName = selectedZoneName,
            centerCameraOnPolygons = centerCameraOnPolygons,
            drawType = drawType,
            currentCameraZoomLevel = zoomLevel ?: mapStateFlow.value.currentCameraZoomLevel
        )
    }

    private fun updateListState(
        zoneList: List<MacroZoneModel> = this.zoneList,
        selectedZoneList: List<MacroZoneModel> = this.selectedZoneList,
        selectedMicroZoneList: List<MicroZoneModel> = this.selectedMicroZoneList,
        expandedMacroZoneId: String? = zoneListStateFlow.value.expandedMacroZoneId,
        scrollToId: String? = zoneListStateFlow.value.scrollToZoneId,
        canClearSelection: Boolean = false
    ) {
        savedStateHandle[ZONE_LIST_STATE_KEY] = ZoneListStateModel(
            zoneList = zoneList,
            selectedZoneList = selectedZoneList,
            selectedMicroZoneList = selectedMicroZoneList,
            expandedMacroZoneId = expandedMacroZoneId,
            scrollToZoneId = scrollToId,
            canClearSelection = canClearSelection
        )
    }

    /**
     * Any field not passed is reset to its default, not kept. This covers isLoading, error,
     * isMapTouched and isSelectionReady.
     */
    fun setZoneState(
        isLoading: Boolean = false,
        error: Throwable? = null,
        location: Location = this.location,
        suggestion: LocalitySearchSuggestion? = this.suggestion,
        isMapTouched: Boolean = false,
        isSelectionReady: Boolean = false

    ) {
        savedStateHandle[ZONE_STATE_KEY] = GeneralZoneState(
            isLoading = isLoading,
            error = error,
            location = location,
            suggestion = suggestion,
            isMapTouched = isMapTouched,
            isSelectionReady = isSelectionReady
        )
    }

    /**
     * Loads the zones of the current location, stopping at the first empty one,
     * then expands and scrolls the list to the zone matching the first location zone.
     */
    private suspend fun loadSuggestedZones() {
        // takeWhile stops at the first empty entry. For ["a", "", "b"], only "a" is processed.
        // Each entry is applied to the selection by ZoneCollector, in order.
        if (location.hasZones()) {
            location.zones?.let { childZones ->
                childZones.takeWhile { item ->
                    item.isNotEmpty()
                }
                    .asFlow()
                    .map { MatchedZoneParser(it).parse() }
                    .collect {
                        ZoneCollector(this@ZoneViewModel, 0).emit(it)
                    }
            }
        }

        // Null when the location has no zones, which clears both the expanded and the scroll
        // target.
        val matchedZoneId = location.zones?.firstOrNull()?.let {
            MatchedZoneParser(it).parse().idMacroZone
        }
        updateListState(
            expandedMacroZoneId = matchedZoneId,
            scrollToId = matchedZoneId
        )
    }

    /**
     *  Keep updating the view with the location labels about the current selection:
     *  - if the list is not empty, we process the suggestion data while specifying the selected zones
     *  If the list is empty, we reset the location zone selection and keep the previous selected center city
     */
    suspend fun updateLocality(): LocalitySearchSuggestion {
        return if (selectedZoneList.isNotEmpty()) {
            // This is the same instance held in the zone state, so the assignment below mutates it
            // in place.
            val location = location
            location.zones = zoneSelectionHelper.formatSelectedZones(
                selectedZoneList = selectedZoneList.toMutableList(),
                selectedMicroZoneList = selectedMicroZoneList.toMutableList()
            )
            // The suggestion counts the zones assigned on the line above.
            localityRepository.suggestionWithCount(
                suggestion?.city,
                location,
                suggestion?.localizedCityName
            )
        } else {
            // With no group selected, the location goes back to the city, and the suggestion is
            // loaded without a micro zone count.
            location.resetToCity()
            localityRepository.loadSuggestion(city = suggestion?.city)
        }
    }

    /**
     * How the screen shares itself between the map and the list of the zones, as the fragment
     * keeps it in [stateStore]; both, with the list half open, until the fragment says otherwise.
     */
    val screenMode = savedStateHandle.getStateFlow(SCREEN_MODE_KEY, ScreenMode.HYBRID)

    /** The saved state of the screen, where the fragment keeps its screen mode. */
    val stateStore: SavedStateHandle
        get() = savedStateHandle

    /** Whether the zones of the place are loading. */
    val isLoadingFlow = zoneStateFlow.map { it.isLoading }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /** Why the zones of the place could not be loaded, or null. */
    val errorFlow = zoneStateFlow.map { it.error }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * What the user does on the map. A tap counts as touching the map, which folds the half open
     * list away.
     */
    val mapActions = Channel<ZoneMapAction>(Channel.UNLIMITED)

    /** The outlines of the zones and of the micro zones of the place, once loaded. */
    private val loadedPolygons = HashMap<DrawType, List<MultiPolygonModel>>()

    init {
        viewModelScope.launch {
            for (action in mapActions) {
                if (action == ZoneMapAction.MAP_CLICK) {
                    setZoneState(isMapTouched = true)
                }
            }
        }
    }

    /** The zones of the place, each with its micro zones. */
    fun getGroups(): List<MacroZoneModel> = zoneList

    /** The zones the user selected. */
    fun getSelectedGroups(): List<MacroZoneModel> = selectedZoneList

    /** The micro zones the user selected. */
    fun getSelectedZones(): List<MicroZoneModel> = selectedMicroZoneList

    /**
     * Changes the list's state: [items] are the zones of the place, [selectedGroups] and
     * [selectedZones] the selection. A selection that is not passed stays, the rest as in
     * [updateListState].
     */
    fun setZoneListState(
        items: List<*> = zoneList,
        selectedGroups: List<MacroZoneModel> = selectedZoneList,
        selectedZones: List<MicroZoneModel> = selectedMicroZoneList,
        expandedMacroZoneId: String? = zoneListStateFlow.value.expandedMacroZoneId,
        scrollToId: String? = zoneListStateFlow.value.scrollToZoneId,
        canClearSelection: Boolean = false
    ) = updateListState(
        zoneList = items.filterIsInstance<MacroZoneModel>(),
        selectedZoneList = selectedGroups,
        selectedMicroZoneList = selectedZones,
        expandedMacroZoneId = expandedMacroZoneId,
        scrollToId = scrollToId,
        canClearSelection = canClearSelection
    )

    /**
     * Changes what the map draws: [drawType] the zones or their micro zones, [showLoader] whether
     * those are shown, with the camera centred on them, and [currentMapZoom] the zoom level of
     * the camera (null keeps it).
     */
    fun setZoneMapState(
        showLoader: Boolean = mapStateFlow.value.centerCameraOnPolygons,
        drawType: DrawType = mapStateFlow.value.drawType,
        currentMapZoom: Float? = null
    ) = updateMapState(centerCameraOnPolygons = showLoader, drawType = drawType, zoomLevel = currentMapZoom)

    /** Puts the zone state back to rest before the list changes the selection. */
    fun resetZones() = setZoneState()

    /** Whether [latLng] lies inside the outline of [zone]. */
    fun containsLatLng(zone: ZoneItem, latLng: LatLng): Boolean =
        PolyUtil.containsLocation(LatLngConverter.toGoogleLatLng(latLng), zone.polygon.points, true)

    /** Loads the zones of the place for the map: see [ZoneFetchLambda]. */
    suspend fun fetchZones() = ZoneFetchLambda(this)()

    /**
     * Loads the zones of the place into the list, then selects the zones that the place already
     * names: see [LoadSearchResultsLambda].
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadSearchResults() {
        (LoadSearchResultsLambda(this, null) as suspend (Any?) -> Any?).invoke(null)
    }

    /** Finds the suggestion that names the place: see [LoadLocalitySuggestionLambda]. */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadLocalitySuggestion() {
        (LoadLocalitySuggestionLambda(this, null) as suspend (Any?) -> Any?).invoke(null)
    }

    /** The zones of the place, as [LoadSearchResultsLambda] loaded them, become the list. */
    fun updateSearchResults(results: List<*>) = setZoneListState(items = results)

    /**
     * Selects the zones that the place already names, once the list holds the zones; in the
     * form compiled suspend functions take, as [LoadSearchResultsLambda] calls it.
     */
    fun onResultsLoaded(continuation: Continuation<Any?>): Any? {
        val block: suspend () -> Any? = { loadSuggestedZones() }
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }

    /** The whole city instead of some of its zones: see [LocationCityLambda]. */
    fun cityOfUserLocation() {
        viewModelScope.launch {
            LocationCityLambda(this@ZoneViewModel)()
        }
    }

    /**
     * The rows of the list: first the one that stands for the whole city, selected while no zone
     * is, then a row for each zone with its micro zones; the list scrolls to [ZoneListStateModel.scrollToZoneId].
     */
    private fun ZoneListStateModel.toZoneListUiState(): ZoneListUiState {
        if (zoneList.isEmpty()) {
            return ZoneListUiState(emptyList(), scrollToZoneId)
        }
        val header = MacroZoneHeaderUiModel(args.headerZoneTitle, selectedZoneList.isEmpty(), false)
        val rows = ZoneItemsMapper(
            zoneList.toMutableList(),
            selectedZoneList.toMutableList(),
            expandedMacroZoneId.orEmpty(),
            zoneSelectionHelper,
            selectedMicroZoneList.toMutableList()
        ).map()
        return ZoneListUiState(listOf(header) + rows, scrollToZoneId)
    }

    /** What the map draws for this state: the outlines of the zones or of the micro zones, the selected ones marked. */
    private suspend fun ZoneMapStateModel.toConfirmButtonUiState(listState: ZoneListStateModel): ConfirmButtonUiState =
        when (drawType) {
            DrawType.POLYGONS -> PolygonsOnMap(
                polygonsOf(DrawType.POLYGONS),
                listState.selectedZoneList.map { it.id }.toSet(),
                centerCameraOnPolygons
            )
            DrawType.MICRO_POLYGONS -> MicroPolygonsOnMap(
                polygonsOf(DrawType.MICRO_POLYGONS),
                listState.selectedMicroZoneList.map { it.id }.toSet(),
                centerCameraOnPolygons
            )
            DrawType.IDLE -> ClearPolygons
        }

    /**
     * The outlines of the zones ([DrawType.POLYGONS]) or of the micro zones of the place, loaded
     * once; none while they cannot be loaded, and none outside legacy mode, where the polygons'
     * repository keeps none (it answers every call with an error).
     */
    private suspend fun polygonsOf(drawType: DrawType): List<MultiPolygonModel> {
        loadedPolygons[drawType]?.let { return it }
        if (!appConfig.isLegacyMode) return emptyList()
        val cityId = location.id
        val result = if (drawType == DrawType.POLYGONS) {
            polygonsRepository.requirePolygons(cityId)
        } else {
            polygonsRepository.fetchVersionedPolygons(cityId)
        }
        if (result !is SuccessResult) {
            AppLogger.error(TAG, (result as ErrorResult).exception)
            return emptyList()
        }
        return (result.data as List<*>).filterIsInstance<MultiPolygonModel>().also { loadedPolygons[drawType] = it }
    }

    /** The zone map loads the zones of the place: the same as [fetchZones]. */
    suspend fun load() = fetchZones()

    /** What the zone map draws: the outlines of the zones of the place, the first selected zone marked. */
    val uiPolygonState = combine(mapStateFlow, zoneListStateFlow) { mapState, listState ->
        val polygons = if (mapState.drawType == DrawType.IDLE) emptyList() else polygonsOf(DrawType.POLYGONS)
        ZonePolygonsUiState(polygons, listState.selectedZoneList.firstOrNull()?.id ?: 0)
    }

    /** Where the zone map's camera goes: the bounds of the selected zone's outlines, once there is one. */
    val mapUIState = uiPolygonState.mapNotNull { state ->
        val points = state.listThumbnailBounds.filter { it.id.toIntOrNull() == state.selectedZoneId }
            .flatMap { zone -> zone.polygons.flatMap { it.coordinates } }.filterIsInstance<LatLng>()
        if (points.isEmpty()) return@mapNotNull null
        ZoneMapUiState(
            LatLngBoundsArea(
                LatLng(points.minOf { it.latitude }, points.minOf { it.longitude }),
                LatLng(points.maxOf { it.latitude }, points.maxOf { it.longitude }),
            )
        )
    }

    /** The list folds away once the user touched the map. */
    private fun GeneralZoneState.toBottomSheetUiState() = BottomSheetUiState(isMapTouched)

    /** The name of the zone that the map highlights. */
    private fun ZoneMapStateModel.toZoneMessageUiState() = SelectedZoneMessageUiState(selectedZoneName)


    companion object {

        /**
         * Keys must stay distinct and stable. Changing one drops the state saved under the old
         * key.
         */
        private const val ZONE_STATE_KEY = "ZONE_STATE_MODEL"
        private const val ZONE_LIST_STATE_KEY = "ZONE_LIST_STATE_MODEL"
        private const val ZONE_MAP_STATE_KEY = "ZONE_MAP_STATE_MODEL"
        private const val SCREEN_MODE_KEY = "SCREEN_MODE"

        private const val TAG = "ZoneViewModel"
    }
}
