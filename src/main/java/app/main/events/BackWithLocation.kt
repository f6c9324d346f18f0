/*
 * UI event carrying a location and a camera position with zoom.
 */
package app.main.events

import it.mivenia.android.geo.locality.domain.model.Location
import maps.model.LatLngZoom

data class BackWithLocation(
    val location : Location, val cameraPosition: LatLngZoom
): UiEvent
