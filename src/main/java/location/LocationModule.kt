package location

import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

/** The location services module: hands out the device's location client. */
object LocationModule {

    /** The fused location client of [context]'s application. */
    @JvmStatic
    fun geoUtils(context: Context): FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)
}
