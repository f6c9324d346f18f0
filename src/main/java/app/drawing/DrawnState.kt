/*
 * Holds a finished polygon overlay and its cancel marker's position.
 */
package app.drawing

import map.MapOverlay
import it.mivenia.android.mobileservices.maps.model.LatLng

data class Drawn(
    val polygon: MapOverlay,
    val cancelMarkerPosition: LatLng
) : DrawingState()
