// Stands in for Firebase Crashlytics' wait for a task (com.google.firebase.crashlytics.internal),
// which a crashing thread uses to let its report be written before the process dies.
package reports

import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

object TaskAwaiter {

    /** Waits up to four seconds for [task]; a longer wait ends with a TimeoutException. */
    @JvmStatic
    fun <T> awaitTask(task: Future<T>): T = task.get(4, TimeUnit.SECONDS)
}
