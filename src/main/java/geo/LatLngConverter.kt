package geo

import it.mivenia.android.mobileservices.maps.model.LatLng

/**
 * Converts positions between the app's map model and Google Maps' one, under the names that the
 * map screens call it by; the event bases of the agency screens extend it.
 */
abstract class LatLngConverter {

    companion object {

        @JvmStatic
        fun toGoogleLatLng(latLng: LatLng): com.google.android.gms.maps.model.LatLng =
            latlng.LatLngConverter.toGoogleLatLng(latLng)

        @JvmStatic
        fun toGoogle(latLng: LatLng): com.google.android.gms.maps.model.LatLng = toGoogleLatLng(latLng)

        @JvmStatic
        fun toGms(latLng: LatLng): com.google.android.gms.maps.model.LatLng = toGoogleLatLng(latLng)

        @JvmStatic
        fun convert(latLng: LatLng): com.google.android.gms.maps.model.LatLng = toGoogleLatLng(latLng)

        @JvmStatic
        fun fromGms(latLng: com.google.android.gms.maps.model.LatLng): LatLng =
            latlng.LatLngConverter.fromGoogleLatLng(latLng)

        /** Whether the packed constant [value] is [constant] (one of a text style's options). */
        @JvmStatic
        fun hasFlag(value: Int, constant: Int): Boolean = value == constant
    }
}
