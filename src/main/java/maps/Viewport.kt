package maps

import it.mivenia.android.mobileservices.maps.model.LatLng

/**
 * The visible area of a map, by its south-west and north-east corners, and the geohash precision
 * (number of characters) that matches its zoom.
 */
data class Viewport(val southWest: LatLng, val northEast: LatLng, val precision: Int)
