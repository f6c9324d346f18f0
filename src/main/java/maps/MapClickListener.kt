package maps

import it.mivenia.android.mobileservices.maps.model.LatLng

/** Hears a tap on the map, at [latLng]. */
interface MapClickListener {
    fun onMapClick(latLng: LatLng)
}
