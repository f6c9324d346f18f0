/*
 * Collects the MediaActivity view model's go-back and state flows while the activity is at least
 * CREATED. repeatOnLifecycle cancels both collectors below CREATED, restarts them later, and keeps
 * launch() suspended until destruction.
 */
package app.media.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import it.mivenia.android.media.presentation.MediaActivity
import kotlinx.coroutines.launch

class MediaLifecycleLauncher(private val activity: MediaActivity) {
    suspend fun launch() {
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            launch {
                activity.viewModel.goBackFlow.collect { goBack ->
                    goBack.handleIfNotHandled {
                        activity.finishWithResult()
                    }
                }
            }

            launch {
                activity.viewModel.stateFlow.collect { state ->
                    activity.render(state)
                }
            }
        }
    }
}
