package crashshield

import app.crash.CrashReporter

/** Keeps a failing class from running again: the app's crash reporter under the SDK's names. */
object CrashGuard {

    /** Whether a crash was already reported for [o]. */
    @JvmStatic
    fun isCrashing(o: Any): Boolean = CrashReporter.isReported(o)

    /** Reports the crash of [o]; [o] is skipped from then on. */
    @JvmStatic
    fun handleThrowable(o: Any, e: Throwable) {
        CrashReporter.reportCrash(o, e)
    }
}
