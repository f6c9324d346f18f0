package app.map3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.presentation.RouteViewModel
import app.mapdraw.serialization.TravelMode
import app.utils2.AppUtils.isOnline
import app.model.TabItem
import app.main.events.InvalidSearchArea
import app.main.events.NetworkConnectionUiErrorMessage
import app.common.ComponentHolder
import app.util.descriptor.OverriddenNeighbors
import app.util5.DispatchHolder
import app.address.search.ShapeColorRes
import app.map2.CameraUpdates
import app.geo.GeoRepository
import map.MapMarker
import map.MapOverlay
import app.tracking.TravelModeEvent
import app.tracking.TravelModeType
import maps.model.LatLngZoom
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.data.ApiServerException
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import transport.mode.Bike
import transport.mode.Car
import transport.mode.Circle2
import transport.mode.Foot
import it.mivenia.android.mapdraw.presentation.aroundposition.model.TravelTimesMode
import user.tracking.AnalyticsManager
import app.item.DeeplinkEvent
import country.CountryHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * ViewModel for handling search area selection, allows to draw a point with an
 * associated radius, or a travel time
 *
 * @property hasCircle whether we have already drawn a previous circular search area
 * @property hasCenter whether we have a previous center of a search area
 * @property travelModes the travel mode tabs offered to the user
 * @property loadingState Stateflow signaling a running travel time request
 * @property errorState Stateflow signaling a generic error
 * @property cancelState Stateflow of [AroundPositionUiState] carrying the error messages to show
 * @property polCircle Stateflow of the currently drawn circle or polygon
 * @property travelTimesState Stateflow of the travel times model with the selected radius and minutes
 * @property travelModesTabs Stateflow of [TravelTimesTabsState]
 * @property locationState Stateflow derived from the selected position
 */
class AroundPositionViewModel(
    val savedStateHandle: SavedStateHandle,
    private val mapShapesStyle: ShapeColorRes,
    private val travelTimesRepository: DispatchHolder,
    val geocoder: ComponentHolder,
    val geoRepository: GeoRepository,
    val areaRepository: app.compat.AppBridge,
    private val networkMonitor: CountryHelper,
    drawPointArguments: OverriddenNeighbors,
    latLngZoom: LatLngZoom?,
    location: Location?
) : RouteViewModel() {

    /**
     * Camera updates source used by this view model
     */
    val markerSource: CameraUpdates = CameraUpdates.senary

    /**
     * Analytics tracker
     */
    private val eventBus: AnalyticsManager = AnalyticsManager

    /**
     * Whether we have already drawn a previous search area, if so the current one is
     * used as a default
     */
    val hasCircle: Boolean = location?.circle != null || latLngZoom != null

    /**
     * Whether we have already drawn a previous address, if so the current one is used as a
     * default
     */
    val hasCenter: Boolean = !location?.points.isNullOrEmpty() || latLngZoom != null

    /**
     * List of the travel time tab items, empty when the tabs are disabled; by default no item is selected
     */
    val travelModes = when {
        // Tabs appear only when includeOverridden is set. Otherwise the list is empty and
        // travelModesTabs always emits no tabs.
        drawPointArguments.includeOverridden -> listOf(
                TabItem(position = 0, iconResource = R.drawable.ic_drawing_travelmode_circle, tag = Circle2, selected = false),
                TabItem(position = 1, iconResource = R.drawable.ic_drawing_travelmode_car, tag = Car, selected = false),
                TabItem(
                    position = 2,
                    iconResource = R.drawable.ic_drawing_travelmode_foot,
                    tag = Foot,
                    selected = false
                ),
                TabItem(
                    position = 3,
                    iconResource = R.drawable.ic_drawing_travelmode_bike,
                    tag = Bike,
                    selected = false
                )
            )
        else -> listOf()
    }

    /**
     * Stateflow signaling if we have a running loading operation
     */
    private val _loadingState = MutableStateFlow<LoadingState>(LoadingFinished)
    /**
     * Exposed read-only, so only this view model can move between LoadingStarted and
     * LoadingFinished.
     */
    val loadingState = _loadingState.asStateFlow()

    /**
     * Stateflow signaling if need to show an error alert
     */
    private val _errorState = MutableStateFlow<GeneralErrorState>(NoGeneralError)
    val errorState = _errorState.asStateFlow()

    /** The generic error alert's state, as the alert's dismiss button resets it. */
    val errorEvent: MutableStateFlow<GeneralErrorState>
        get() = _errorState

    /**
     * Stateflow of selected travel mode, the currently selected Tab item
     */
    val selectedTravelMode = savedStateHandle.getStateFlow<TravelTimesMode?>(
        key = "key_travel_times",
        initialValue = if (location?.circle == null) null else Circle2
    )

    /**
     * Stateflow of selected radius for circular area around an address
     */
    val selectedRadius = savedStateHandle.getStateFlow(
        key = "key_meters",
        initialValue = location?.circle?.radius?.toInt() ?: 1000
    )

    /**
     * Stateflow of selected minutes for circular area around an address
     */
    val selectedMinutes = savedStateHandle.getStateFlow(key = "key_minutes", initialValue = 10)

    /**
     * Stateflow of selected address point around which to show the area
     */
    private val selectedLocation = savedStateHandle.getStateFlow<LatLng?>(
        key = "key_center",
        initialValue = location?.circle?.let { circle -> LatLng(circle.latitude, circle.longitude) })

    /**
     * Stateflow of the polygon corresponding to selected travel time
     */
    private val polygon: StateFlow<MapOverlay?> =
        savedStateHandle.getStateFlow(key = "key_polygon", initialValue = null)

    /**
     * Stateflow of the circle corresponding to selected address radius
     */
    private val circle: StateFlow<MapMarker?> = savedStateHandle.getStateFlow(
        key = "key_circle",
        initialValue = location?.circle?.let { circle ->
            MapMarker(
                center = LatLng(circle.latitude, circle.longitude),
                radius = circle.radius,
                strokeColor = mapShapesStyle.strokeColor,
                fillColor = mapShapesStyle.fillColor,
                zIndex = 1000f,
                strokeWidth = 6f
            )
        }
    )

    /**
     * Stateflow of the error messages to show to the user
     */
    private val _cancelState = MutableStateFlow<AroundPositionUiState>(NoError)
    val cancelState = _cancelState.asStateFlow()

    /**
     * Stateflow of the currently drawn circle or polygon
     */
    val polCircle: StateFlow<LoadType> = combine(
        polygon, circle
    ) { polygon, circle ->
        when {
            // A polygon wins over a circle when both are stored. The polygon's cancel marker comes
            // from the selected location and may be null. With neither shape stored, the flow
            // emits ErrorTypeState.
            polygon != null -> PolygonDrawnState(polygon = polygon, cancelMarkerPosition = selectedLocation.value)
            circle != null -> CircleDrawnState(circle = circle, cancelMarkerPosition = circle.center)
            else -> ErrorTypeState
        }
    }.stateIn(
        scope = viewModelScope, started = SharingStarted.WhileSubscribed(5000), initialValue = ErrorTypeState
    )

    /**
     * Stateflow of the travel times model
     */
    val travelTimesState: StateFlow<FilterBase> = combine(
        selectedRadius, selectedMinutes,
        selectedTravelMode, ToggleResultLambda()
    ).stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = AdDetailCompanion(minutes = 10)
    )

    /**
     * [StateFlow] of travel modes, tabs are offered to the user only if the feature flag
     * is enabled
     */
    val travelModesTabs: StateFlow<TravelTimesTabsState> = selectedTravelMode.mapLatest { tag ->
        return@mapLatest TravelTimesTabsState(
            tabs = travelModes.map { item ->
                item.copy(selected = item.tag == tag)
            }
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = TravelTimesTabsState(tabs = listOf())
    )

    /**
     * [StateFlow] of a custom Lat-Lng position on map as entered by the user
     */
    val locationState: StateFlow<PickerResults> = selectedLocation.mapLatest { location ->
        location?.let(::PickerResultsLocation) ?: PickerResultsNone
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = PickerResultsNone
        )

    /**
     * Draws the circle around the selected position, or requests the polygon of the
     * selected travel mode
     */
    fun drawArea() {
        // Nothing is drawn until both a mode and a center are chosen. The mode starts as null
        // unless the given location already had a circle.
        val travelMode = selectedTravelMode.value ?: return
        val center = selectedLocation.value ?: return
        // Only travel-time modes need a network request. Circle2 is drawn locally from the
        // selected radius.
        if (travelMode !is Circle2) {
            val minutes = selectedMinutes.value
            // When offline, the error message is set and no request is launched, so the loading
            // state is left untouched.
            if (!isOnline(networkMonitor.context)) {
                _cancelState.value = ErrorState(
                    message = NetworkConnectionUiErrorMessage
                )
            } else {
                // Circle2 was excluded above, so else maps any other mode to null and no request
                // is made.
                when (travelMode) {
                    is Bike -> TravelMode.BIKE
                    is Foot -> TravelMode.FOOT
                    is Car -> TravelMode.CAR
                    else -> null
                }?.let { mode ->
                    viewModelScope.launch {
                        // Loading starts before the fetch and is reset to LoadingFinished after
                        // both success and error results.
                        _loadingState.value = LoadingStarted
                        // center and minutes were read before launch, so later selection changes
                        // do not alter this request.
                        val result = travelTimesRepository.fetchRenlefen(
                            center = center,
                            minutes = minutes,
                            travelMode = mode
                        )
                        if (result is SuccessResult) {
                            // The polygon is stored in SavedStateHandle rather than a plain field.
                            // This keeps it across process recreation and lets polCircle emit
                            // PolygonDrawnState.
                            savedStateHandle["key_polygon"] = MapOverlay(
                                polygon = result.data as List<LatLng?>,
                                center = center,
                                strokeColor = mapShapesStyle.strokeColor,
                                fillColor = mapShapesStyle.fillColor,
                                zIndex = 1000f,
                                strokeWidth = 6f
                            )
                        }
                        if (result is ErrorResult) {
                            // A server-side failure is shown as an invalid search area. Any other
                            // error raises the generic error alert.
                            if (result.exception is ApiServerException) {
                                _cancelState.value = ErrorState(
                                    message = InvalidSearchArea
                                )
                            }
                            else {
                                _errorState.value = GeneralError
                            }
                        }
                        _loadingState.value = LoadingFinished
                    }
                }
            }
        } else {
            // The radius is in whole meters. It defaults to 1000, or to the previous circle's
            // radius truncated to an Int.
            val radius = selectedRadius.value
            savedStateHandle["key_circle"] = MapMarker(
                center = center,
                radius = radius.toDouble(),
                strokeColor = mapShapesStyle.strokeColor,
                fillColor = mapShapesStyle.fillColor,
                zIndex = 1000f,
                strokeWidth = 6f
            )
        }
    }

    /**
     * Update the selected travel mode
     * @param mode [TravelTimesMode] selected from tabs
     */
    fun selectTravelMode(mode: TravelTimesMode) {
        // Changing mode drops both stored shapes, so polCircle falls back to ErrorTypeState until
        // drawArea runs again.
        savedStateHandle["key_travel_times"] = mode
        savedStateHandle["key_circle"] = null
        savedStateHandle["key_polygon"] = null
        // The when has no else, so these four cases cover every TravelTimesMode. This local val
        // shadows the parameter.
        val mode = when (mode) {
            Car -> TravelModeType.CAR
            Bike -> TravelModeType.BIKE
            Foot -> TravelModeType.FOOT
            Circle2 -> TravelModeType.CIRCLE
        }
        // An event is tracked on every call, including re-selecting the current mode.
        eventBus.track(TravelModeEvent(mode))
    }

    /**
     * The snackbar message state; the screen sets it back to [NoError] once the message is shown.
     */
    val cancelEvent: MutableStateFlow<AroundPositionUiState>
        get() = _cancelState

    /**
     * Sets the center of the area, or removes it with null; [drawArea] draws around it.
     */
    fun selectLocation(center: LatLng?) {
        savedStateHandle["key_center"] = center
    }

    /**
     * Sets the distance of the area: the radius in meters of a circle, or the minutes of a travel
     * time when a travel mode other than the circle is selected.
     */
    fun setDistance(value: Int) {
        val mode = selectedTravelMode.value
        if (mode == null || mode is Circle2) {
            savedStateHandle["key_meters"] = value
        } else {
            savedStateHandle["key_minutes"] = value
        }
    }

    /**
     * Tracks an event of the map, such as a center placed or removed.
     */
    fun track(event: DeeplinkEvent) {
        eventBus.track(event)
    }
}
