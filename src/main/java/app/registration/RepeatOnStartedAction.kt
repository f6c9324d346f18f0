package app.registration

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Coroutine task that runs the lifecycle STARTED body.
 */
class RepeatOnStartedAction(val fragment: RegistrationFragment) {
    suspend operator fun invoke() {
        // The collectors are cancelled when the fragment stops and relaunched on each new start.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            LaunchObserversAction(fragment).invoke(this)
        }
    }
}
