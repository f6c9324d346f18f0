package messaging.thread

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Runs the collectors while the presenter is at least started.
 */
class RepeatOnStarted(private val presenter: ThreadDetailFragment) {
    suspend operator fun invoke() {
        // The block is cancelled when the lifecycle drops below STARTED and runs again,
        // relaunching every collector, on each return to STARTED.
        presenter.repeatOnLifecycle(Lifecycle.State.STARTED) {
            LaunchCollectors(presenter).invoke(this)
        }
    }
}
