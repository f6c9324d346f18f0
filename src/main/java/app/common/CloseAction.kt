package app.common

import app.bridge.DelegateBridge
import app.metro3.MixedDataHolder
import com.google.android.gms.location.LocationCallback

/**
 * Run when a location updates channel closes (kind 2): the updates [callback] received through the
 * location client of [holder] are stopped.
 */
class CloseAction(private val kind: Int, private val holder: MixedDataHolder, private val callback: LocationCallback) : () -> Unit {

    override fun invoke() {
        check(kind == 2) { "Unknown close action $kind" }
        (holder.locationClient as DelegateBridge).removeLocationUpdates(callback)
    }
}
