/*
 * Holds a drawn polygon and its cancel marker position, which may be null; printed as
 * PolygonDrawn.
 */
package app.map3

import it.mivenia.android.mobileservices.maps.model.LatLng
import map.MapOverlay

data class PolygonDrawnState(
    val polygon: MapOverlay,
    val cancelMarkerPosition: LatLng?
) : LoadType {
    override fun toString(): String =
        "PolygonDrawn(polygon=$polygon, cancelMarkerPosition=$cancelMarkerPosition)"
}
