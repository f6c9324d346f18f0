/*
 * Suspending function that, once the activity is resumed, opens the ad-publishing web page through
 * the activity's webViewSlidingLauncher. The base URL is chosen the same way as in
 * OpenMyHomeWebViewCoroutine, and config.publishPath is joined onto it. AdListArgs.buildIntent
 * then wraps that URL together with the menu_publish_ad string.
 */
package app.main.events

import activityresult.IntentInput
import androidx.lifecycle.withResumed
import app.util5.DebugSettings
import app.utils2.WebViewUtils
import it.mivenia.android.MainActivity
import it.mivenia.android.domain.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import url.UrlUtils
import app.ads.AdListArgs

internal class OpenPublishWebViewCoroutine(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.lifecycle.withResumed {
            val config = ServiceLocator.config
            val application = ServiceLocator.application
            val debugSettings = DebugSettings(config, application)
            // Debug builds may override the web view base URL from preferences
            val baseUrl = if (WebViewUtils.isDebugEnabled(application)) {
                // If the preference holds null, the code also falls back to mobileBaseUrl.
                debugSettings.getPreferences().getString("webview_base_url", config.mobileBaseUrl)
                    ?: config.mobileBaseUrl
            } else {
                config.mobileBaseUrl
            }

            // Unlike the my-home flow, no DefaultUrlParams are appended to this URL.
            val intent = AdListArgs.buildIntent(
                activity,
                UrlUtils.join(baseUrl, ServiceLocator.config.publishPath),
                activity.getString(R.string.menu_publish_ad)
            )

            activity.webViewSlidingLauncher.launch(IntentInput(intent), null)
        }
    }
}
