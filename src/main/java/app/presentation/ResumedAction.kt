package app.presentation

import ad.surfaces.DispatchLambda
import androidx.fragment.app.N_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleDestroyedException
import androidx.lifecycle.X_2
import app.search.ui.SearchActionFunction
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * Runs action at once when already on the main dispatcher and the lifecycle is at least RESUMED. A
 * DESTROYED lifecycle throws.
 */
suspend fun N_2.ResumedAction(action: SearchActionFunction) {
    val lifecycle = lifecycle
    val targetState = Lifecycle.State.RESUMED
    val dispatcher = Dispatchers.Main.immediate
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
    // All other cases, including when a main-thread dispatch is needed, go through X_2.p.
    X_2.p(lifecycle, dispatchNeeded, dispatcher, DispatchLambda(action, 8))
}
