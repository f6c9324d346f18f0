package metro

import it.mivenia.android.mobileservices.maps.model.LatLng

/** Moves the metro map's camera to [target]. */
data class MetroCameraEvent(val target: LatLng)
