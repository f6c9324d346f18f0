package sync

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A runner of frames: callers wait for the next frame, and [deriveStateLocked] gives the waiting
 * caller to resume once there is work.
 */
class Task {

    /** Guards [state] and the waiting caller. */
    val stateLock = Any()

    val state = MutableStateFlow(ResultState.Inactive)

    /** Why the runner stopped, once it has. */
    var closeCause: Throwable? = null

    /** The caller waiting for a frame, or null. */
    var frameAwaiter: Continuation<Unit>? = null

    /**
     * Updates [state] from the waiting caller, and hands that caller over when there is work to
     * resume it for; must be called while holding [stateLock].
     */
    fun deriveStateLocked(): Continuation<Unit>? {
        val current = state.value
        if (current <= ResultState.ShuttingDown) {
            frameAwaiter = null
            return null
        }
        val awaiter = frameAwaiter
        state.value = when {
            awaiter == null -> if (current < ResultState.Idle) ResultState.Inactive else ResultState.Idle
            current < ResultState.Idle -> ResultState.InactivePendingWork
            else -> ResultState.PendingWork
        }
        if (state.value == ResultState.PendingWork) {
            frameAwaiter = null
            return awaiter
        }
        return null
    }
}
