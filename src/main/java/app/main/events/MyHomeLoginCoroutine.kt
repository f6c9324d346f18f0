package app.main.events

import androidx.lifecycle.withResumed
import it.mivenia.android.MainActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Opens the published properties of the user once the activity is resumed: a signed-in user's list
 * of published properties (WebViewLaunchLambda kind 6); a guest, who has published nothing, is
 * offered the page that publishes a listing (OpenPublishWebViewCoroutine).
 */
class MyHomeLoginCoroutine(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!activity.presenter.userRepository.isAuthenticated) return OpenPublishWebViewCoroutine(activity).invoke(scope)
        // Runs right away when already resumed, otherwise waits for RESUMED on the main dispatcher.
        activity.lifecycle.withResumed { WebViewLaunchLambda(activity, 6).invoke() }
    }
}
