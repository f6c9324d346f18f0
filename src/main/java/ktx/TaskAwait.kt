/*
 * Lets a coroutine wait for a Play services task. A finished task is answered at once; otherwise
 * the coroutine waits on a completion listener, which resumes it with the result or failure.
 */
package ktx

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Suspends until this task ends, and gives its result; its failure is thrown, its cancellation too. */
suspend fun <T> Task<T>.await(): T {
    // A finished task is read directly, so no listener is added.
    if (isComplete) {
        val error = exception
        return when {
            error != null -> throw error
            isCanceled -> throw CancellationException("Task $this was cancelled normally.")
            else -> result
        }
    }
    return suspendCancellableCoroutine { continuation ->
        addOnCompleteListener { task ->
            val error = task.exception
            when {
                error != null -> continuation.resumeWithException(error)
                // A cancelled task cancels the waiting coroutine rather than resuming it.
                task.isCanceled -> continuation.cancel()
                else -> continuation.resume(task.result)
            }
        }
    }
}
