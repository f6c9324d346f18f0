package app.maps

import it.mivenia.android.mobileservices.maps.model.LatLng

/**
 * Converts coordinates that come from the Google Maps SDK into the app's own [LatLng].
 */
object LatLngConverter {

    @JvmStatic
    fun fromGoogle(latLng: com.google.android.gms.maps.model.LatLng): LatLng =
        LatLng(latLng.latitude, latLng.longitude)
}
