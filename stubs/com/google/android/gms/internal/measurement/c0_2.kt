// Stand-in for the measurement SDK's client, under the minified name that the code uses: a is its
// log tag, e the event listeners registered so far (each with the forwarder made for it), h the
// bridge to the measurement service when one is bound. c() runs a task for the service.
package com.google.android.gms.internal.measurement

import analytics.EventListener
import android.util.Pair
import java.util.concurrent.Executor

class c0_2(@JvmField val a: String, @JvmField val h: Bridge?, private val executor: Executor) {

    @JvmField val e: MutableList<Pair<EventListener, b0_2>> = ArrayList()

    fun c(task: j0_2) {
        executor.execute(task)
    }

    /** The measurement service, as bound for this client. */
    interface Bridge {
        fun registerOnMeasurementEventListener(listener: b0_2)
    }
}
