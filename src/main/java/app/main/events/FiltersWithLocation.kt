/*
 * UI event carrying a location plus a map camera position with zoom.
 */
package app.main.events

import it.mivenia.android.geo.locality.domain.model.Location
import maps.model.LatLngZoom

data class FiltersWithLocation(
    val location : Location,
    val cameraPosition: LatLngZoom
): UiEvent {
    /**
     * Prints as Filters, like FiltersLocation; only the listed fields differ.
     */
    override fun toString(): String = "Filters(location=$location, cameraPosition=$cameraPosition)"
}
