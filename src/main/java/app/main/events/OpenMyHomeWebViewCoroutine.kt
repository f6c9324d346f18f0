/*
 * Suspending function that, once the activity is resumed, builds the my-home web URL and opens
 * WebViewMyHomeActivity through the activity's myHomeLauncher. The base URL is
 * config.mobileBaseUrl unless web-view debugging is enabled, in which case a stored preference can
 * replace it. config.myHomePath is then joined onto that base, DefaultUrlParams are appended, and
 * the result is put in the intent as a string extra.
 */
package app.main.events

import activityresult.IntentInput
import android.content.Intent
import androidx.lifecycle.withResumed
import app.util5.DebugSettings
import app.utils2.WebViewUtils
import it.mivenia.android.MainActivity
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.property.myhome.presentation.WebViewMyHomeActivity
import kotlinx.coroutines.CoroutineScope
import url.UrlUtils
import urlparams.DefaultUrlParams

internal class OpenMyHomeWebViewCoroutine(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.lifecycle.withResumed {
            val config = ServiceLocator.config
            val application = ServiceLocator.application
            val debugSettings = DebugSettings(config, application)
            // Debug builds may override the web view base URL from preferences
            val baseUrl = if (WebViewUtils.isDebugEnabled(application)) {
                // If the preference holds null, the elvis operator still falls back to
                // mobileBaseUrl, so baseUrl is never null.
                debugSettings.getPreferences().getString("webview_base_url", config.mobileBaseUrl)
                    ?: config.mobileBaseUrl
            } else {
                config.mobileBaseUrl
            }

            val url = WebViewUtils.appendParams(
                UrlUtils.join(baseUrl, ServiceLocator.config.myHomePath),
                DefaultUrlParams
            )

            val intent = Intent(activity, WebViewMyHomeActivity::class.java)
                .putExtra("WebViewMyHomeActivity.Url", url)

            // The launch sits inside withResumed, so it never runs while the activity is below
            // RESUMED.
            activity.myHomeLauncher.launch(IntentInput(intent), null)
        }
    }
}
