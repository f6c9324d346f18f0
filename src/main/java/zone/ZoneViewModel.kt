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
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.logging.AppLogger
import zones.MacroZoneModel
import zones.MicroZoneModel
import network.ApiClient
import app.polygons.repository.PolygonsRepository
import app.presentation.RouteViewModel
import app.search.serialization.SearchRepository
import locality.suggestion.LocalitySuggestionSource
import user.tracking.AnalyticsManager
import app.geo.zone2.ZoneRepository

/**
 * ZoneViewModel
 * Stores and handles the state of the zone selection.
 */
class ZoneViewModel(
    val appConfig: AppConfig,
    private val zoneSelectionHelper: ZoneSelectionHelper,
    private val localitySuggestionSource: LocalitySuggestionSource,
    private val apiClient: ApiClient,
    private val zoneRepository: ZoneRepository,
    private val polygonsRepository: PolygonsRepository,
    private val searchRepository: SearchRepository,
    private val savedStateHandle: SavedStateHandle,
    private val args: ZoneViewModelArgs
) : RouteViewModel() {

    private val analyticsManager: AnalyticsManager = AnalyticsManager.Default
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

    private val zoneListStateFlow = savedStateHandle.getStateFlow(
        ZONE_LIST_STATE_KEY,
        ZoneListStateModel()
    )

    private val mapStateFlow = savedStateHandle.getStateFlow(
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
    val searchQueryFlow = zoneStateFlow.map { it.suggestion?.location?.getQuery() ?: "" }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "")

    val isUrbanAreaFlow = zoneStateFlow.map { it.location.hasUrbanAreas() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    val isFromEditFlow = zoneStateFlow.map { it.toBottomSheetUiState() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), BottomSheetUiState(false))

    /**
     * The title is fixed from args. Only the zone list changes between emissions.
     */
    val headerTitleFlow = zoneListStateFlow.map { ZoneListUiState(it.zoneList, args.headerZoneTitle) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), ZoneListUiState(emptyList(), null))

    /**
     * Recomputed whenever either the map state or the list state changes.
     */
    val canConfirmFlow =
        combine(mapStateFlow, zoneListStateFlow) { mapState, listState ->
            mapState.toConfirmButtonUiState(listState)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), ConfirmButtonUiState.Hidden)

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
            updateLocality()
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
                ?: zoneListStateFlow.value.expandedMacroZoneId,
            canClearSelection = canClearSelection(isFromList)
        )
        // apply mutates the Location held by the current zone state and returns that same
        // instance. selectedZoneList already holds the new selection here.
        val location = this.location.apply {
            // If we have selected zones let's set them to the location
            if (selectedZoneList.isNotEmpty()) {
                this.zones = zoneSelectionHelper.formatSelectedZones(
                    selectedMacroZones = selectedZoneList,
                    selectedMicroZones = selectedMicroZoneList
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
            updateLocality()
            updateZoneState(location = location)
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
    private fun updateZoneState(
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
        // Each collected item replaces zoneList, so the last processed entry wins.
        if (location.hasZones()) {
            location.zones?.let { childZones ->
                childZones.takeWhile { item ->
                    item.isNotEmpty()
                }
                    .asFlow()
                    .map { zoneSelectionHelper.extractSelectedZones(it) }
                    .collect {
                        updateListState(zoneList = it)
                    }
            }
        }

        // Null when the location has no zones, which clears both the expanded and the scroll
        // target.
        val matchedZoneId = location.zones?.firstOrNull()?.let {
            zoneSelectionHelper.parseZone(it).idMacroZone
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
    private suspend fun updateLocality() {
        if (selectedZoneList.isNotEmpty()) {
            // This is the same instance held in the zone state, so the assignment below mutates it
            // in place.
            val location = location
            location.zones = zoneSelectionHelper.formatSelectedZones(
                selectedMacroZones = selectedZoneList,
                selectedMicroZones = selectedMicroZoneList
            )
            // Relies on the zones assigned on the line above.
            val microZonesCount = zoneSelectionHelper.countMicroZones(location.zones!!)
            localitySuggestionSource.loadSuggestion(
                city = suggestion?.city,
                microZonesCount = microZonesCount
            )
        } else {
            // With no group selected, the location goes back to the city, and the suggestion is
            // loaded without a micro zone count.
            location.resetToCity()
            localitySuggestionSource.loadSuggestion(city = suggestion?.city)
        }
    }

    companion object {

        /**
         * Keys must stay distinct and stable. Changing one drops the state saved under the old
         * key.
         */
        private const val ZONE_STATE_KEY = "ZONE_STATE_MODEL"
        private const val ZONE_LIST_STATE_KEY = "ZONE_LIST_STATE_MODEL"
        private const val ZONE_MAP_STATE_KEY = "ZONE_MAP_STATE_MODEL"

        private const val TAG = "ZoneViewModel"
    }
}
