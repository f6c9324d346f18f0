package app.search.suggestions

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.channels.ProducerScope

/**
 * Receives the device's location updates for [scope] (kind 0): each latest fix is sent to the
 * scope's channel.
 */
class LocationUpdateCallback(private val scope: ProducerScope<Any>, private val kind: Int) : LocationCallback() {

    override fun onLocationResult(result: LocationResult) {
        check(kind == 0) { "Unknown location updates receiver $kind" }
        val location = result.lastLocation ?: return
        scope.trySend(location)
    }
}
