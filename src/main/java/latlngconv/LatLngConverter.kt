package latlngconv

import it.mivenia.android.mobileservices.maps.model.LatLng

/** Converts positions between the app's model and Google Mobile Services' (the Maps SDK's). */
object LatLngConverter {

    @JvmStatic
    fun toGms(latLng: LatLng): com.google.android.gms.maps.model.LatLng =
        latlng.LatLngConverter.toGoogleLatLng(latLng)

    @JvmStatic
    fun fromGms(latLng: com.google.android.gms.maps.model.LatLng): LatLng =
        latlng.LatLngConverter.fromGoogleLatLng(latLng)
}
