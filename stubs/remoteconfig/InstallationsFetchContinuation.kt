// Stands in for the step of Firebase Remote Config's fetch (com.google.firebase.remoteconfig.internal)
// that runs once the installation's id and token are known: a failure of either fails the fetch.
package remoteconfig

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.Date

class InstallationsFetchContinuation(
    private val handler: FetchHandler,
    private val idTask: Task<Any?>,
    private val tokenTask: Task<Any?>,
    private val fetchTime: Date,
    private val headers: HashMap<*, *>,
) : Continuation<List<Task<*>>, Task<Any?>> {

    /**
     * Fails with the id's or the token's exception when either is missing; otherwise the fetch
     * completes with no new values, so the stored ones stay, fetched at [fetchTime].
     */
    override fun then(task: Task<List<Task<*>>>): Task<Any?> {
        if (!idTask.isSuccessful) {
            return Tasks.forException(Exception("Firebase Installations failed to get installation ID for fetch.", idTask.exception))
        }
        if (!tokenTask.isSuccessful) {
            return Tasks.forException(Exception("Firebase Installations failed to get installation auth token for fetch.", tokenTask.exception))
        }
        return Tasks.forResult(FetchOutcome(0, ConfigSnapshot(emptyMap(), fetchTime), null))
    }
}
