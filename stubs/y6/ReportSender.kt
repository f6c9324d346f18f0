package y6

import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Stands for Crashlytics' sending of the app-exception events that it logs to analytics (internal
 * to the library).
 */
object ReportSender {

    /**
     * Logs one "_ae" event for each app exception that the controller keeps, with the time it
     * happened, and forgets them; the task ends when all are logged.
     */
    @JvmStatic
    fun sendPending(controller: ReportTask.Controller): Task<Void?> =
        Tasks.call(controller.executor) {
            val times = synchronized(controller.appExceptionTimes) {
                ArrayList(controller.appExceptionTimes).also { controller.appExceptionTimes.clear() }
            }
            for (time in times) {
                val params = Bundle()
                params.putInt("fatal", 1)
                params.putLong("timestamp", time)
                controller.analyticsLogger.logEvent("_ae", params)
            }
            null
        }
}
