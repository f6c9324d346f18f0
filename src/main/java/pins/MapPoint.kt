package pins

import it.mivenia.android.mobileservices.maps.model.LatLng

/** A point of the map of the saved ads: the [id] of the ad it stands for and its [position]. */
data class MapPoint(val id: String, val position: LatLng)
