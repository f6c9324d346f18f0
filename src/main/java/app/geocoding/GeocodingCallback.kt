/*
 * Turns one callback argument into emitter signals, chosen by a mode fixed at construction.
 */
package app.geocoding

import android.location.Address
import reactive.Emitter

// Forwards geocoding results (modes 0 and 2) or failures (other modes) to the emitter.
class GeocodingCallback(val subscriber: Emitter, val mode: Int) : Function1<Any?, Unit> {
    override fun invoke(first: Any?) {
        val i = mode
        if (i == 0) {
            // Mode 0 passes the address list through unchanged, null included.
            subscriber.onNext(first as List<*>?)
            subscriber.onCompleted()
        } else if (i == 1) {
            subscriber.onError(first as Exception)
        } else if (i != 2) {
            subscriber.onError(first as Exception)
        } else {
            // Mode 2 emits only the first address, or null for a null or empty list.
            val list = first as List<*>?
            subscriber.onNext(if (list != null) list.firstOrNull() as Address? else null)
            subscriber.onCompleted()
        }
    }
}
