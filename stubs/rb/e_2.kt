// Stands for the minified continuation that Crashlytics runs when a report's send completes: true
// when the report was sent; a failure is logged.
package rb

import android.util.Log
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId

class e_2(@JvmField val owner: Any?, @JvmField val kind: Int) : Continuation<CrashlyticsReportWithSessionId, Boolean> {

    override fun then(task: Task<CrashlyticsReportWithSessionId>): Boolean {
        if (task.isSuccessful) return true
        Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.exception)
        return false
    }
}
