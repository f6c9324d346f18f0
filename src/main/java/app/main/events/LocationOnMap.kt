package app.main.events

import app.map2.CameraState
import it.mivenia.android.geo.locality.domain.model.Location

/**
 * Opens the map where the user draws a location of [locationType], starting where the map of the
 * results stands ([cameraPosition]), for a search that [isSaved] or not.
 */
data class LocationOnMap(
    val locationType: Location.Type,
    val cameraPosition: CameraState?,
    val isSaved: Boolean,
) : UiEvent
