package helpers

import reports.CrashReport
import reports.ReportType

/** Builds the app's crash reports. */
object CollectionUtils {

    /** A report of [exception] of kind [type]; see [CrashReport.save]. */
    @JvmStatic
    fun buildReport(exception: Throwable?, type: ReportType): CrashReport = CrashReport(exception, type)
}
