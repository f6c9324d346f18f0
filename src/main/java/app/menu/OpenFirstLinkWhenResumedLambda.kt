package app.menu

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.withResumed
import kotlinx.coroutines.CoroutineScope

/**
 * Opens the first web page link once the activity is resumed.
 */
class OpenFirstLinkWhenResumedLambda(
    private val activity: FragmentActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        // Suspends until the activity is RESUMED, then opens the privacy page.
        activity.withResumed {
                OpenWebPageLambda(activity, 0).invoke()
        }
    }
}
