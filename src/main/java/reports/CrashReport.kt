package reports

import io.sentry.Sentry

/** A report of [exception], of kind [type], that goes to the app's crash reporting when saved. */
class CrashReport(private val exception: Throwable?, private val type: ReportType) {

    /** Files the report with the crash reporting (Sentry), tagged with its kind. */
    fun save() {
        val error = exception ?: return
        Sentry.captureException(error) { scope -> scope.setTag("report_type", type.name) }
    }
}
