package app.velvadex

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.metro.events.MetroUiEvent
import app.metro.events.SubscriptionEvent
import it.mivenia.android.geo.locality.domain.model.Location
import com.google.android.gms.maps.model.LatLngBounds
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import metro.CityZoomLevel
import metro.MetroMapZoomLevel
import metro.VelvaDexDrawablesState
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import metro.CitySelectedEvent
import metro.model.MetroModel
import metroui.MultiSelectMode
import metroui.SelectMode
import metroui.SingleSelectMode
import user.tracking.AnalyticsManager

/**
 * The metro picker's state, kept in [handle] under [STATE_KEY] so that it outlives the process:
 * the place of the search, the picked lines and whether their list is expanded. The fragment's
 * arguments say whether several lines may be picked ([ARG_MULTI_SELECT]) and the place to start
 * from ([ARG_LOCATION]).
 */
class VelvaDexViewModel(private val handle: SavedStateHandle) : ViewModel() {

    /** The picker's state. */
    val metroState: StateFlow<VelvaDexState> =
        handle.getStateFlow(STATE_KEY, VelvaDexState(handle.get<Location>(ARG_LOCATION), emptyList(), false))

    /** Where a new state is written, under its key. */
    val savedState = StateWriter(handle)

    /** The camera moves that the map is asked for. */
    val cameraEvents = MutableSharedFlow<MetroUiEvent>(extraBufferCapacity = 1)

    /** Whether the map's content is loading. */
    val visibilityFlow = MutableStateFlow(false)

    /** What the map tells the user about the subscription that its content needs. */
    val mapFlow = MutableSharedFlow<SubscriptionEvent>(extraBufferCapacity = 1)

    /** The picker's analytics. */
    val tracker = AnalyticsManager

    /** The cities picked, as the screen's title follows them. */
    val cityEvents = CityEvents()

    private val mode: SelectMode = if (handle.get<Boolean>(ARG_MULTI_SELECT) == true) MultiSelectMode else SingleSelectMode

    /** Whether a picked line replaces the picked ones or is added to them. */
    fun currentMode(): SelectMode = mode

    /** Expands (or collapses) the list of the lines. */
    fun refreshUi(expand: Boolean) {
        write(metroState.value.copy(expanded = expand))
    }

    /** The lines picked so far. */
    fun selectedStations(): List<MetroModel> = metroState.value.stations

    /** Picks [station]: besides the picked ones when [multi], else in their place. */
    fun addStation(station: MetroModel, multi: Boolean) {
        val stations = if (multi) selectedStations() + station else listOf(station)
        write(metroState.value.copy(stations = stations))
    }

    /** Drops [station] from the picked lines. */
    fun removeStation(station: MetroModel) {
        write(metroState.value.copy(stations = selectedStations() - station))
    }

    /** Makes [location] the place of the search. */
    fun updateLocation(location: Location) {
        write(metroState.value.copy(location = location))
    }

    /** The ids of the stations of the picked lines, as a search's place names its metro stations. */
    fun selection(): List<String> = selectedStations().flatMap { line -> line.metroStations.map { it.id.toString() } }

    /** Makes [selection] the metro stations of the search's place. */
    fun applySelection(selection: List<String>) {
        val location = metroState.value.location ?: return
        location.metro = selection
        write(metroState.value.copy(location = location))
    }

    /** The area of the map on screen, once the map can tell it. */
    var visibleAreaProvider: (() -> LatLngBounds?)? = null

    /** Where a new state is written, under its key: [savedState]. */
    val stateStore: StateWriter
        get() = savedState

    /** The map's settings: the zoom from which the lines and their stations show. */
    val mapConfigState: StateFlow<MetroMapConfig> = MutableStateFlow(MetroMapConfig())

    /** What the map draws: it follows the zoom level through [zoomLevelCallbacks]. */
    val drawables = MutableStateFlow(VelvaDexDrawablesState.EMPTY)

    /** What the map does on reaching each zoom level: it draws the detail of that level. */
    val zoomLevelCallbacks: StateFlow<ZoomLevelCallbacks> = MutableStateFlow(
        ZoomLevelCallbacks(
            onStreetLevel = { drawables.value = VelvaDexDrawablesState.METRO_STATIONS },
            onMetroLevel = { drawables.value = VelvaDexDrawablesState.METRO_STATIONS },
            onDistrictLevel = { drawables.value = VelvaDexDrawablesState.CITY_WITH_TAG },
            onCityLevel = { drawables.value = VelvaDexDrawablesState.CITIES_WITH_ICON },
        )
    )

    /** The zoom level the map is at, and the one it was at when the level was last announced. */
    var currentZoomLevel: MetroMapZoomLevel = CityZoomLevel
        private set
    var previousZoomLevel: MetroMapZoomLevel = CityZoomLevel
        private set

    /** Where the map's camera is asked to go: a zoom, or a line's area (animated or not). */
    val cameraRequests = MutableStateFlow(CameraRequest())

    /** Shows the line [id] on its own and brings its area into view, animated when [animate]. */
    fun selectMetroLine(id: Long, animate: Boolean) {
        write(metroState.value.copy(selectedLineId = id))
        metroState.value.selectedLine?.let { cameraRequests.value = CameraRequest(bounds = it.bounds, animate = animate) }
    }

    /** Asks the camera for [zoom], and records the zoom level reached and the one last announced. */
    fun updateCamera(zoom: Float? = null, zoomLevel: MetroMapZoomLevel? = null, previousZoomLevel: MetroMapZoomLevel? = null) {
        if (zoom != null) cameraRequests.value = CameraRequest(zoom = zoom)
        if (zoomLevel != null) currentZoomLevel = zoomLevel
        if (previousZoomLevel != null) this.previousZoomLevel = previousZoomLevel
    }

    /** The zoom from which the map shows the lines and their stations. */
    data class MetroMapConfig(val metroMinZoom: Float = METRO_MIN_ZOOM)

    /** What the map does on reaching the street, metro, district and city levels. */
    class ZoomLevelCallbacks(
        val onStreetLevel: () -> Unit,
        val onMetroLevel: () -> Unit,
        val onDistrictLevel: () -> Unit,
        val onCityLevel: () -> Unit,
    )

    /** A move of the camera: to a [zoom], or to a line's [bounds]. */
    data class CameraRequest(val zoom: Float? = null, val bounds: LatLngBounds? = null, val animate: Boolean = false)

    private fun write(state: VelvaDexState) {
        handle[STATE_KEY] = state
    }

    /** Writes a state under a key of the saved state; [d] takes the state first, as the picker's rows call it. */
    class StateWriter(private val handle: SavedStateHandle) {

        fun d(state: Any?, key: String) {
            handle[key] = state
        }

        /** The same as [d], as the map's camera handling calls it. */
        fun put(state: Any?, key: String) = d(state, key)
    }

    /** The cities picked: [post] hands one on to whoever collects [events]. */
    class CityEvents {

        private val flow = MutableSharedFlow<CitySelectedEvent>(extraBufferCapacity = 1)

        val events: SharedFlow<CitySelectedEvent>
            get() = flow

        fun post(event: CitySelectedEvent) {
            flow.tryEmit(event)
        }
    }

    companion object {
        const val STATE_KEY = "METRO_STATE_MODEL_KEY"
        const val ARG_MULTI_SELECT = "multi_select"
        const val ARG_LOCATION = "location"

        /** The metro's minimum zoom (the map's lines show from here on). */
        const val METRO_MIN_ZOOM = 11f
    }
}
