package app.map.search2

import app.map.MapViewState
import it.mivenia.android.mobileservices.maps.model.LatLng

// A zone's outline (mapmodel.MapPolyline) is held in a MapViewState: markers are its points,
// clusters the points of its hole, zoom its stroke width, maxZoom its stroke colour, minZoom its
// fill colour, tilt its layer and animated whether it is shown.

@Suppress("UNCHECKED_CAST")
internal val MapViewState.points: List<LatLng>
    get() = markers as List<LatLng>

@Suppress("UNCHECKED_CAST")
internal val MapViewState.holes: List<LatLng>
    get() = clusters as List<LatLng>

internal val MapViewState.strokeWidth: Float
    get() = zoom

internal val MapViewState.strokeColor: Int
    get() = maxZoom

internal val MapViewState.fillColor: Int
    get() = minZoom

internal val MapViewState.zIndex: Float
    get() = tilt

internal val MapViewState.visible: Boolean
    get() = animated
