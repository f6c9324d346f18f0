package localitydata

import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Callable
import positioning.LocationProvider

/**
 * Fetches the last known location of the device from [provider] (kind 12), blocking until it is
 * known; null when the device knows none.
 */
class LocationFetcher(private val provider: LocationProvider, private val kind: Int) : Callable<Any?> {

    override fun call(): Any? {
        check(kind == 12) { "Unknown location fetcher $kind" }
        return Tasks.await(provider.lastLocation())
    }
}
