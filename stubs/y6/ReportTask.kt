package y6

import app.session.SessionAuthenticator
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import java.util.concurrent.Executor

/**
 * Stands for Crashlytics' continuation that sends the stored reports once the app settings have
 * arrived (internal to the library): [controller] is the report controller it works for.
 */
class ReportTask(@JvmField val controller: Controller) {

    /**
     * The parts of Crashlytics' report controller that sending uses: the coordinator that uploads
     * the finished reports, and the times of the app exceptions still to be logged to analytics.
     */
    class Controller(
        @JvmField val reportingCoordinator: SessionAuthenticator,
        @JvmField val executor: Executor,
        @JvmField val analyticsLogger: AnalyticsEventLogger,
    ) {
        @JvmField
        val appExceptionTimes = ArrayList<Long>()
    }
}
