// Stand-in for the measurement SDK's event forwarder, under the minified name that the code uses:
// it hands each event that the measurement service reports on to the app's listener.
package com.google.android.gms.internal.measurement

import analytics.EventListener
import android.os.Bundle

class b0_2(private val listener: EventListener) {
    fun onEvent(origin: String, name: String, params: Bundle, timestampMillis: Long) {
        listener.onEvent(origin, name, params, timestampMillis)
    }
}
