package app.map2

import it.mivenia.android.mobileservices.maps.model.LatLng

/** Converts coordinates between the app's map model and the Google Maps one. */
object LatLngConverter {

    @JvmStatic
    fun toGoogle(latLng: LatLng): com.google.android.gms.maps.model.LatLng =
        latlng.LatLngConverter.toGoogleLatLng(latLng)

    @JvmStatic
    fun toMobile(latLng: com.google.android.gms.maps.model.LatLng): LatLng =
        latlng.LatLngConverter.fromGoogleLatLng(latLng)
}
