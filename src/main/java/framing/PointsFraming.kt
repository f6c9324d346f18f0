package framing

import it.mivenia.android.mobileservices.maps.model.LatLng

/** Every one of [points] at once; with none the camera stays. */
data class PointsFraming(val points: List<LatLng>) : Framing
