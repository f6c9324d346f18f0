/*
 * UI event naming a location type, with camera state that may be null and a saved-search flag.
 */
package app.main.events

import app.map2.CameraState
import it.mivenia.android.geo.locality.domain.model.Location

data class SearchLocationOnMapState(
    val locationType : Location.Type, val cameraPosition: CameraState?, val isSavedSearch : Boolean
): UiEvent {
    /**
     * The name drops State, and a missing camera prints as null.
     */
    override fun toString(): String =
        "SearchLocationOnMap(locationType=$locationType, cameraPosition=$cameraPosition, isSavedSearch=$isSavedSearch)"
}
