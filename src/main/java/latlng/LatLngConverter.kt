package latlng

import it.mivenia.android.mobileservices.maps.model.LatLng

/**
 * Converts coordinates between the app's map model and the Google Maps one.
 */
object LatLngConverter {

    @JvmStatic
    fun toGoogleLatLng(latLng: LatLng): com.google.android.gms.maps.model.LatLng =
        com.google.android.gms.maps.model.LatLng(latLng.latitude, latLng.longitude)

    @JvmStatic
    fun fromGoogleLatLng(latLng: com.google.android.gms.maps.model.LatLng): LatLng =
        LatLng(latLng.latitude, latLng.longitude)
}
