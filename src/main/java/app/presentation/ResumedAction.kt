/*
 * Runs a search action once the activity is at least resumed: at once when already on the main
 * thread and resumed, otherwise after waiting for that state, while a destroyed lifecycle throws.
 */
package app.presentation

import ad.surfaces.DispatchLambda
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleDestroyedException
import androidx.lifecycle.withStateAtLeast
import app.search.ui.SearchActionFunction
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers

suspend fun FragmentActivity.ResumedAction(action: SearchActionFunction) {
    val lifecycle = lifecycle
    val targetState = Lifecycle.State.RESUMED
    val dispatcher = Dispatchers.Main.immediate
    // False when the caller already runs on the main thread, so the state can be checked without
    // switching threads.
    val dispatchNeeded = dispatcher.isDispatchNeeded(coroutineContext)
    if (!dispatchNeeded) {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            throw LifecycleDestroyedException()
        }
        if (lifecycle.currentState >= targetState) {
            action.invoke()
            return
        }
    }
    // All other cases, including when a main-thread dispatch is needed, wait for the state.
    lifecycle.withStateAtLeast(targetState, DispatchLambda(action, 8))
}
