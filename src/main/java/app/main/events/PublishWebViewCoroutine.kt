package app.main.events

import androidx.lifecycle.withResumed
import it.mivenia.android.MainActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Launches WebViewLaunchLambda kind 0. The caller stays suspended until the activity is resumed.
 */
class PublishWebViewCoroutine(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val lifecycle = activity.lifecycle
        // Runs right away when already resumed, otherwise waits for RESUMED on the main dispatcher.
        lifecycle.withResumed { WebViewLaunchLambda(activity, 0).invoke() }
    }
}
