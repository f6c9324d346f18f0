package app.data.adapter

import android.os.Bundle

/** Logs the analytics events of an app id: [eventName] with its [eventParams]. */
fun interface EventLogger {
    fun logEvent(appId: String?, eventName: String?, eventParams: Bundle?)
}
