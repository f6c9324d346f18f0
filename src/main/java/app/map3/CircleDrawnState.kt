/*
 * Holds a drawn circle and the position of its cancel marker, which is always set; printed as
 * CircleDrawn.
 */
package app.map3

import it.mivenia.android.mobileservices.maps.model.LatLng
import map.MapMarker

data class CircleDrawnState(
    val circle: MapMarker,
    val cancelMarkerPosition: LatLng
) : LoadType {
    override fun toString(): String =
        "CircleDrawn(circle=$circle, cancelMarkerPosition=$cancelMarkerPosition)"
}
