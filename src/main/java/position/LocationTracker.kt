package position

import android.annotation.SuppressLint
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * The device's location as the fused location provider of [client] reports it. Updates are asked
 * for only while [currentLocation] is collected; each result goes through [onLocationEvent].
 */
class LocationTracker(private val client: FusedLocationProviderClient) {

    private val locations = MutableSharedFlow<Location>(replay = 1, extraBufferCapacity = 1)

    private val callback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) = onLocationEvent(result)
    }

    /** Hands the last location of [event] on to the collectors of [currentLocation]. */
    fun onLocationEvent(event: LocationResult) {
        event.lastLocation?.let { locations.tryEmit(it) }
    }

    /** The device's locations, the last one reported first, while location updates run. */
    @SuppressLint("MissingPermission")
    fun currentLocation(): Flow<Location> =
        locations
            .onStart {
                val request = LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, UPDATE_INTERVAL_MS).build()
                client.requestLocationUpdates(request, callback, Looper.getMainLooper())
            }
            .onCompletion { client.removeLocationUpdates(callback) }

    private companion object {
        const val UPDATE_INTERVAL_MS = 10_000L
    }
}
