package markers

import it.mivenia.android.mobileservices.maps.model.LatLng

/** The marker of a saved ad on the map: the ad's id and where it stands. */
data class AdMarker(val adId: String, val position: LatLng)
