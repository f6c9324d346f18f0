package analytics

import android.os.Bundle

/** Logs the app-exception event of a crash to the analytics, with its parameters. */
interface EventLogger {
    fun logAdEvent(bundle: Bundle?)
}
