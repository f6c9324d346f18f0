package maps.model

import it.mivenia.android.mobileservices.maps.model.LatLng

/** A circle drawn on a map, whatever the maps SDK that draws it. */
interface CircleWrapper {

    fun getCenter(): LatLng

    /** The radius in meters. */
    fun getRadius(): Double

    /** Takes the circle off the map. */
    fun remove()
}
