package adreport

/** How the error report screen ended: [sent] when the user sent the report. */
data class ReportErrorResult(val sent: Boolean)
