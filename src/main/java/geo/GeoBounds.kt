package geo

import it.mivenia.android.mobileservices.maps.model.LatLng

/** An area of the map, by its south-west and north-east corners. */
data class GeoBounds(val southWest: LatLng, val northEast: LatLng)
