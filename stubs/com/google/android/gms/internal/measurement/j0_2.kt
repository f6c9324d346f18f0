// Stand-in for the measurement SDK's client task, under the minified name that the code uses. Kind
// 2 registers the event forwarder b on the client's measurement service; with no service bound,
// the registration is logged and dropped.
package com.google.android.gms.internal.measurement

import android.util.Log

class j0_2(private val client: c0_2, private val forwarder: b0_2, private val kind: Int) : Runnable {
    override fun run() {
        val bridge = client.h
        if (kind == 2 && bridge != null) {
            bridge.registerOnMeasurementEventListener(forwarder)
        } else {
            Log.w(client.a, "No measurement service to register the event listener on")
        }
    }
}
