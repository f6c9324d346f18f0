package app.metro.events

import app.map.model.BoundingBoxUiModel
import it.mivenia.android.mobileservices.maps.model.LatLng

/** Camera moves that the metro map is asked for. */
sealed interface MetroUiEvent {

    /** Fits the camera to [boundingBox]. */
    data class FitBoundsEvent(val boundingBox: BoundingBoxUiModel) : MetroUiEvent

    /** Centres the camera on [location]. */
    data class CenterOnLocationEvent(val location: LatLng) : MetroUiEvent
}
