package app.rater

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * While the fragment is at least STARTED, launches the state-forwarding coroutine; it is cancelled
 * when the fragment stops and relaunched on each restart.
 */
class RepeatOnStartCoroutine(private val fragment: AppRaterAlertDialogFragment) {

    suspend operator fun invoke() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            LaunchReloadCoroutine(this, fragment).invoke()
        }
    }
}
