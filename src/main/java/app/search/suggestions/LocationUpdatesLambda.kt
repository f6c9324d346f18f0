/*
 * Turns location updates into a channel-backed flow. It registers a callback on the holder's
 * location client, with delivery on the main looper, and then suspends until the collector goes
 * away. At that point the close action receives the holder and the callback.
 */
package app.search.suggestions

import app.account.ScopeAction
import app.bridge.DelegateBridge
import app.common.CloseAction
import app.metro3.MixedDataHolder
import app.location.request.LocationRequest
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import android.os.Looper
import java.util.concurrent.TimeUnit

class LocationUpdatesLambda(
    private val holder: MixedDataHolder
) {
    suspend fun run(scope: ProducerScope<Any>) {
        val request = LocationRequest()
        request.interval = 3600000L
        request.priority = 100
        // Updates are requested every 10,000 ms.
        request.interval = TimeUnit.SECONDS.toMillis(10L)
        TimeUnit.SECONDS.toMillis(2L)
        val callback = LocationUpdateCallback(scope, 0)
        val delegate = holder.locationClient as DelegateBridge
        val mainLooper = Looper.getMainLooper()
        delegate.requestLocationUpdates(request, callback, mainLooper, ScopeAction(scope, 8))
        // Keeps the channel open until the collector cancels it
        scope.awaitClose(CloseAction(2, holder, callback))
    }
}
