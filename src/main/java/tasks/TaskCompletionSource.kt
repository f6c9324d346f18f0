package tasks

import com.google.android.gms.tasks.CancellationTokenSource

/**
 * The completion side of a task: whoever holds it sets the task's result or failure, or cancels
 * the task while it is still pending, through the cancellation token that the source keeps.
 */
open class TaskCompletionSource<T> private constructor(
    private val cancellation: CancellationTokenSource,
) : com.google.android.gms.tasks.TaskCompletionSource<T>(cancellation.token) {

    constructor() : this(CancellationTokenSource())

    /** Cancels the task; a task that has already completed stays as it is. */
    fun cancel() = cancellation.cancel()
}
