package mapstate

import app.map2.CameraState
import mapcore.SimpleVisibleArea

/**
 * Where the map of the search stands when its camera stops: the [visibleRegion], the [camera],
 * whether the region is too large to list its ads, whether the user asked to search this area,
 * and whether the camera should zoom to the search's bounds.
 */
data class MapSearchState(
    val visibleRegion: SimpleVisibleArea,
    val camera: CameraState,
    val isLargeArea: Boolean,
    val isSearchInArea: Boolean,
    val shouldZoomToBounds: Boolean,
)
