/*
 * Pairs a Location with a LatLngZoom camera position, and either may be null.
 */
package ui.picker

import it.mivenia.android.geo.locality.domain.model.Location
import maps.model.LatLngZoom

data class LocalityResultOutput(val location: Location?, val cameraPosition: LatLngZoom?)
