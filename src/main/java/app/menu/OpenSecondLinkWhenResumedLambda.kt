package app.menu

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.withResumed
import kotlinx.coroutines.CoroutineScope

/**
 * Opens the second web page link once the activity is resumed.
 */
class OpenSecondLinkWhenResumedLambda(
    private val activity: FragmentActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        // Waits for the RESUMED state before opening the help page.
        activity.withResumed {
                OpenWebPageLambda(activity, 1).invoke()
        }
    }
}
