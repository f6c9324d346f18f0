package region

import it.mivenia.android.mobileservices.maps.model.LatLng

/** The places of a route on the map: its origin, its target, the user's location and the map's centre. */
interface MapRegion {
    fun getCenter(): LatLng
    fun getOrigin(): LatLng
    fun getTarget(): LatLng
    fun getLocation(): LatLng
}
