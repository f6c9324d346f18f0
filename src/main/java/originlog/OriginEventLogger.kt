package originlog

import android.os.Bundle

/** Logs the app-exception event to the analytics as coming from the crash reporter. */
interface OriginEventLogger {
    fun logEvent(bundle: Bundle?)
}
