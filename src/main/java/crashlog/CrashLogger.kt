package crashlog

import android.util.Log

/** The log of the crash reporter, under the tag "FirebaseCrashlytics". */
class CrashLogger private constructor(private val tag: String) {

    /** Logs [message] when debug logging is on for the tag. */
    fun debug(message: String) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, message)
        }
    }

    /** Logs [message] and [error], if any, as a warning. */
    fun warn(message: String, error: Throwable?) {
        Log.w(tag, message, error)
    }

    companion object {
        @JvmStatic
        val instance = CrashLogger("FirebaseCrashlytics")
    }
}
