package positioning

import android.content.Context
import android.location.Location
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task

/** Gives the device's location, through Play services' fused location provider. */
class LocationProvider(context: Context) {

    private val client = LocationServices.getFusedLocationProviderClient(context)

    /** The last known location; its result is null when the device knows none yet. */
    fun lastLocation(): Task<Location> = client.lastLocation
}
