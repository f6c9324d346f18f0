/*
 * Keeps the drawn points and the drawing flag in SavedStateHandle and combines them into two UI
 * states. The points come from the screen arguments at first. The drawing flag starts true when
 * initial points or a camera exist. findGeofences simplifies a raw stroke through the repository
 * and writes the result back, which makes both states emit again. Each state is shared while
 * collected and stays active for five seconds after the last collector leaves.
 */
package app.drawing

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.address.search.ShapeColorRes
import app.common.util.CollectionUtils
import app.compat.AppBridge
import app.map2.CameraUpdates
import map.MapOverlay
import app.presentation.RouteViewModel
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.mobileservices.maps.model.LatLng
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import maps.model.LatLngZoom

class PolygonViewModel(
    val savedStateHandle: SavedStateHandle,
    private val mapConfig: ShapeColorRes,
    private val polygonRepository: AppBridge,
    initialPoints: List<LatLng>?,
    initialCamera: LatLngZoom?,
    /** Whether the screen was started for a result: the drawn area then goes back to the caller. */
    val isForResult: Boolean,
) : RouteViewModel() {

    private val distanceCalculator: CameraUpdates = CameraUpdates.primary
    private val hasInitialPoints = CollectionUtils.isNotEmpty(initialPoints) || initialCamera != null
    /**
     * getStateFlow prefers a value already stored in the handle, so after recreation the saved
     * points win over initialPoints.
     */
    val pointsFlow: StateFlow<List<LatLng>?> = savedStateHandle.getStateFlow("key_polygon_points", initialPoints)
    val isDrawingEnabled: StateFlow<Boolean> = savedStateHandle.getStateFlow("key_enable_drawing", hasInitialPoints)

    /**
     * Enabled with no points gives NoPoints, which turns the fragment's overlay on. Enabled with
     * points gives Drawn. Disabled gives IdleState whatever the points are.
     */
    val polygonResultState = combine(pointsFlow, isDrawingEnabled) { points, enabled ->
        if (enabled) {
            if (points.isNullOrEmpty()) {
                NoPoints
            } else {
                val polyline = MapOverlay(
                    points,
                    null,
                    mapConfig.strokeColor,
                    mapConfig.fillColor,
                    1000.0F,
                    6.0F
                )
                // The cancel marker goes on the last point of the polygon.
                val lastPoint = points.last()
                Drawn(polyline, lastPoint)
            }
        } else {
            IdleState
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000L),
        IdleState
    )

    /**
     * Null or empty points give EnabledState when drawing is on and DrawingEnabledState(true) when
     * it is off. Non-empty points are classed by area.
     */
    val pointsStatus = combine(pointsFlow, isDrawingEnabled) { points, enabled ->
        if (points.isNullOrEmpty()) {
            if (enabled) {
                EnabledState
            } else {
                DrawingEnabledState(true)
            }
        } else {
            // Area converted to square kilometres
            val area = distanceCalculator.computeArea(points) / 1000000
            // The area is truncated before the strict comparison. 25,000,000,000 becomes 25000,
            // which gives LargeAreaState; 20000.9 becomes 20000, which gives SmallAreaState.
            if (area.toInt() > 20000) {
                LargeAreaState
            } else {
                SmallAreaState
            }
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000L),
        if (initialCamera != null) {
            // Until the first combine runs, an initial camera takes precedence over initial
            // points.
            EnabledState
        } else if (CollectionUtils.isNotEmpty(initialPoints)) {
            SmallAreaState
        } else {
            DrawingEnabledState(false)
        }
    )

    fun findGeofences(points: List<LatLng>) {
        viewModelScope.launch {
            val result = polygonRepository.simplifyPolygon(100, 150, points)
            // Any result other than SuccessResult drops the stroke and leaves the stored points as
            // they were.
            if (result is SuccessResult) {
                val polygon = result.data as List<*>
                // A polygon needs at least three points
                if (polygon.size > 2) {
                    savedStateHandle["key_polygon_points"] = polygon
                }
            }
        }
    }
}
