package app.data.adapter

import android.os.Handler
import com.google.android.gms.measurement.internal.a_2
import java.io.IOException

/** The measurement (analytics) service that logs the app's events: its scope, its scheduler, and its network results. */
interface MeasurementService {

    /** The measurement's scope for the app, or null before it is set up. */
    val measurement: Scope?

    /** Where the service's work is posted. */
    fun getScheduler(): Handler

    /** Handles the end of a network request of the measurement. */
    fun onNetworkResult(method: String?, code: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?)

    /** The measurement's scope: its log ([i]). */
    interface Scope {
        val i: a_2.Logger
    }
}
