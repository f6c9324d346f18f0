package app.menu

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.withResumed
import kotlinx.coroutines.CoroutineScope

/**
 * Opens the third web page link once the activity is resumed.
 */
class OpenThirdLinkWhenResumedLambda(
    private val activity: FragmentActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        // Opening is deferred until the activity is resumed; it then shows the contact page.
        activity.withResumed {
            OpenWebPageLambda(activity, 2).invoke()
        }
    }
}
