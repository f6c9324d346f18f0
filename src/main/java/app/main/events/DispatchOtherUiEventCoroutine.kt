/*
 * Suspending function that waits until the activity is at least RESUMED and then launches the
 * activity's notificationPermissionLauncher with a login web-view input built from loginFrom 8 and
 * a null entryPoint.
 */
package app.main.events

import androidx.lifecycle.withResumed
import app.util.AppUtils
import it.mivenia.android.MainActivity
import kotlinx.coroutines.CoroutineScope
import login.LoginWebViewResultInput

internal class DispatchOtherUiEventCoroutine(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.lifecycle.withResumed {
            // This is the only value that differs from DispatchUiEventCoroutine, which passes 7.
            val resultInput = LoginWebViewResultInput(loginFrom = 8, entryPoint = null)
            AppUtils.launchActivityResult(activity.notificationPermissionLauncher, resultInput, activity)
        }
    }
}
