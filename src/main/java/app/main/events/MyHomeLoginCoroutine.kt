package app.main.events

import androidx.lifecycle.withResumed
import it.mivenia.android.MainActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Launches WebViewLaunchLambda kind 6, the list of the user's published properties. The caller
 * stays suspended until the activity is resumed.
 */
class MyHomeLoginCoroutine(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Runs right away when already resumed, otherwise waits for RESUMED on the main dispatcher.
        activity.lifecycle.withResumed { WebViewLaunchLambda(activity, 6).invoke() }
    }
}
