// Stands for Crashlytics' report controller (CrashlyticsController, which keeps its worker
// private), under the minified name that the code uses: e is the background worker that the
// controller's tasks run on.
package y6

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Callable
import java.util.concurrent.Executor

class k_2(@JvmField val e: Worker) {

    /** Runs each submitted job on its executor, one after another, and gives the job's task. */
    class Worker(private val executor: Executor) {
        fun <T> w(job: Callable<T>): Task<T> = Tasks.call(executor, job)
    }
}
