/*
 * Builds a web view URL from a base URL, a configured path and the user menu parameters, then asks
 * the hosting MainActivity to open it in one of three ways chosen by type. Type 0 sends the
 * privacy path to openPropertyValuation and 1 the help URL to a sliding web view. The base URL is
 * worked out again on each invoke.
 */
package app.menu

import androidx.fragment.app.FragmentActivity
import app.common.util.NetworkUtils
import app.utils2.AppUtils
import app.utils2.WebViewUtils
import it.mivenia.android.MainActivity
import it.mivenia.android.domain.ServiceLocator
import app.util5.ObjectHolder
import url.UrlUtils

class OpenWebPageLambda(
    private val activity: FragmentActivity,
    private val type: Int
) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
                // The activity must be a MainActivity, or the cast throws.
                with(activity as MainActivity) {
                    openPropertyValuation(
                        WebViewUtils.appendParams(
                            UrlUtils.buildUrl(webViewBaseUrl(), ServiceLocator.getConfig().privacyPath),
                            NetworkUtils.userMenuParams
                        )
                    )
                }
            }

            1 -> {
                with(activity as MainActivity) {
                    openSlidingWebView(
                        WebViewUtils.appendParams(
                            UrlUtils.buildUrl(webViewBaseUrl(), ServiceLocator.getConfig().getHelpUrl()),
                            NetworkUtils.userMenuParams
                        )
                    )

                }
            }
            else -> {
                // Every type other than 0 and 1 lands here, such as 2 from
                // OpenThirdLinkWhenResumedLambda.
                with(activity as MainActivity) {
                    openSellPropertyForResult(
                        WebViewUtils.appendParams(
                            UrlUtils.buildUrl(webViewBaseUrl(), ServiceLocator.getConfig().getContactUrl()),
                            NetworkUtils.userMenuParams
                        )
                    )

                }
            }
        }
    }

    // Debuggable builds may override the base URL through the developer settings.
    private fun webViewBaseUrl(): String {
        val config = ServiceLocator.getConfig()
        val application = ServiceLocator.getApplication()
        val developerSettings = ObjectHolder(config, application)
        // In a debuggable build the stored webview_base_url preference wins; a missing key or a
        // null stored value falls back to config.mobileBaseUrl, which other builds always use.
        return if (AppUtils.isDebuggable(application)) {
            developerSettings.getPreferences().getString("webview_base_url", config.mobileBaseUrl)
                ?: config.mobileBaseUrl
        } else {
            config.mobileBaseUrl
        }
    }
}
