package app.menu

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Observes the view model state while the fragment is at least started.
 */
class RepeatOnStartedLambda(
    private val owner: ProfileFragment
) {
    suspend operator fun invoke() {
        val launchStateObserver = LaunchStateObserverLambda(owner)
        // The block starts each time the fragment reaches STARTED and is cancelled when it stops,
        // so collection restarts on return.
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launchStateObserver.invoke(this)
        }
    }
}
