package sdk

import io.sentry.Sentry

/** Whether the app may report what goes wrong in it. */
object Validator {

    /** Whether crash reports are sent: the crash reporting (Sentry) is set up and enabled. */
    @JvmStatic
    fun isReportingEnabled(): Boolean = Sentry.isEnabled()
}
