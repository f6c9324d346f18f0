package app.location.compat

import android.location.Geocoder
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * The asynchronous geocoder lookups of API 33 and later. They ask for as many results as the
 * blocking lookups of older levels: one address for a point, five for a query.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
object GeocoderCompat {

    @JvmStatic
    fun reverseGeocode(geocoder: Geocoder, latitude: Double, longitude: Double, listener: Geocoder.GeocodeListener) {
        geocoder.getFromLocation(latitude, longitude, 1, listener)
    }

    /**
     * Searches only inside the box given by its lower-left and upper-right corners.
     */
    @JvmStatic
    fun geocodeInBounds(
        geocoder: Geocoder,
        query: String,
        lowerLeftLatitude: Double,
        lowerLeftLongitude: Double,
        upperRightLatitude: Double,
        upperRightLongitude: Double,
        listener: Geocoder.GeocodeListener,
    ) {
        geocoder.getFromLocationName(
            query, 5, lowerLeftLatitude, lowerLeftLongitude, upperRightLatitude, upperRightLongitude, listener
        )
    }

    @JvmStatic
    fun geocode(geocoder: Geocoder, query: String, listener: Geocoder.GeocodeListener) {
        geocoder.getFromLocationName(query, 5, listener)
    }
}
