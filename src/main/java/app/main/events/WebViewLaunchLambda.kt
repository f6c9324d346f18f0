/*
 * Turns an integer kind into one screen launch from MainActivity. Most branches start from a base
 * URL, which debuggable builds may override through the stored "webview_base_url" preference. They
 * join a config value onto that base and start a web view activity, usually through one of the
 * activity's launchers. Kind 5 and every unlisted value open the login input instead. The
 * withResumed coroutines build it with kinds 0 to 3 and invoke it once the activity is resumed. No
 * state is kept between calls, so each invoke reads the config, the preferences and the activity's
 * intent again.
 */
package app.main.events

import android.content.Intent
import app.common.util.NetworkUtils
import app.url.UrlUtils
import app.utils2.AppUtils
import app.util2.CommonUtils
import app.util5.ObjectHolder
import app.util.AppUtils as AppUtilsMain
import app.ads.AdListArgs
import app.text.replaceValue
import it.mivenia.android.MainActivity
import it.mivenia.android.R
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.property.myhome.presentation.WebViewMyHomeActivity
import it.mivenia.android.property.sell.presentation.WebViewSellPropertyActivity
import it.mivenia.android.property.valuation.presentation.WebViewPropertyValuationActivity
import it.mivenia.android.publish.presentation.PublishWebViewActivity
import it.mivenia.android.webview.presentation.WebViewSlidingActivity
import login.LoginWebViewResultInput
import ui.valuation.PropertyValuationResultInput

/**
 * kind selects the branch and is not range-checked, so any value outside 0 to 6, including
 * negative values, takes the else branch.
 */
class WebViewLaunchLambda(
    private val activity: MainActivity,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val launcher = activity.webViewSlidingLauncher
                val config = ServiceLocator.config
                val context = ServiceLocator.application
                val holder = ObjectHolder(config, context)
                // Kinds 0 to 4 and 6 repeat this base selection. A debuggable build prefers the
                // saved preference and falls back to mobileBaseUrl when the key is absent or the
                // stored value is null. Every other build uses mobileBaseUrl.
                val base = if (AppUtils.isDebuggable(context)) {
                    holder.getPreferences().getString("webview_base_url", config.mobileBaseUrl) ?: config.mobileBaseUrl
                } else {
                    config.mobileBaseUrl
                }
                // Any literal ${id} text in this joined URL is replaced below by the ad id. The
                // backslash in that pattern stops Kotlin from reading it as a string template.
                val tracking = UrlUtils.appendPath(base, ServiceLocator.config.trackingPrefix)
                // When the extra is missing, replaceValue receives an empty string as the id
                // instead of null.
                val adId = activity.intent.getStringExtra("published_detail_id_extra") ?: ""
                launcher.launch(
                    PropertyValuationResultInput(
                        AdListArgs.buildIntent(activity, tracking.replaceValue("\${id}", adId), null)
                    )
                )
            }
            1 -> {
                // Kind 1 builds its intent with createUrlIntent from WebViewSlidingActivity's
                // companion, using the publish path plus NetworkUtils.fromTabBarParams.
                val launcher = activity.pushSettingsLauncher
                val defaultFlags = WebViewSlidingActivity.Companion
                val config = ServiceLocator.config
                val context = ServiceLocator.application
                val holder = ObjectHolder(config, context)
                val base = if (AppUtils.isDebuggable(context)) {
                    holder.getPreferences().getString("webview_base_url", config.mobileBaseUrl) ?: config.mobileBaseUrl
                } else {
                    config.mobileBaseUrl
                }
                // with(AppUtils) makes AppUtils a receiver in scope, so appendQueryParams can be
                // called on the joined URL.
                val configured = with(AppUtils) {
                    UrlUtils.appendPath(base, ServiceLocator.config.publishPath).appendQueryParams(NetworkUtils.fromTabBarParams)
                }
                // Unlike kind 0, this branch goes through AppUtilsMain.launchActivityResult with
                // the activity instead of calling launcher.launch directly.
                AppUtilsMain.launchActivityResult(
                    launcher,
                    defaultFlags.createUrlIntent(activity, configured),
                    activity
                )
            }
            2 -> {
                // Kind 2 joins config.regionCode onto the base, then wraps
                // CommonUtils.createWebViewIntent in PropertyValuationResultInput for
                // sellPropertyLauncher.
                val launcher = activity.sellPropertyLauncher
                val config = ServiceLocator.config
                val context = ServiceLocator.application
                val holder = ObjectHolder(config, context)
                val base = if (AppUtils.isDebuggable(context)) {
                    holder.getPreferences().getString("webview_base_url", config.mobileBaseUrl) ?: config.mobileBaseUrl
                } else {
                    config.mobileBaseUrl
                }
                val configured = with(AppUtils) {
                    UrlUtils.appendPath(base, ServiceLocator.config.regionCode).appendQueryParams(NetworkUtils.fromTabBarParams)
                }
                AppUtilsMain.launchActivityResult(
                    launcher,
                    PropertyValuationResultInput(CommonUtils.createWebViewIntent(activity, configured)),
                    activity
                )
            }
            // Kind 3 uses no launcher. It joins config.pushSenderId, stores the URL under the
            // "WebViewPropertyValuationActivity.Url" extra and starts the activity through
            // AppUtils.startActivityForResultWithAnimation.
            3 -> {
                val config = ServiceLocator.config
                val context = ServiceLocator.application
                val holder = ObjectHolder(config, context)
                val base = if (AppUtils.isDebuggable(context)) {
                    holder.getPreferences().getString("webview_base_url", config.mobileBaseUrl) ?: config.mobileBaseUrl
                } else {
                    config.mobileBaseUrl
                }
                val configured = with(AppUtils) {
                    UrlUtils.appendPath(base, ServiceLocator.config.pushSenderId).appendQueryParams(NetworkUtils.fromTabBarParams)
                }
                val intent = Intent(activity, WebViewPropertyValuationActivity::class.java)
                    .putExtra("WebViewPropertyValuationActivity.Url", configured)
                AppUtils.startActivityForResultWithAnimation(activity, intent)
            }
            4 -> {
                // Kind 4 joins config.languageSuffix, targets WebViewMyHomeActivity through the
                // "WebViewMyHomeActivity.Url" extra and launches it directly on myHomeLauncher.
                val launcher = activity.myHomeLauncher
                val config = ServiceLocator.config
                val context = ServiceLocator.application
                val holder = ObjectHolder(config, context)
                val base = if (AppUtils.isDebuggable(context)) {
                    holder.getPreferences().getString("webview_base_url", config.mobileBaseUrl) ?: config.mobileBaseUrl
                } else {
                    config.mobileBaseUrl
                }
                val configured = with(AppUtils) {
                    UrlUtils.appendPath(base, ServiceLocator.config.languageSuffix).appendQueryParams(NetworkUtils.fromTabBarParams)
                }
                val intent = Intent(activity, WebViewMyHomeActivity::class.java)
                    .putExtra("WebViewMyHomeActivity.Url", configured)
                launcher.launch(PropertyValuationResultInput(intent))
            }
            // Branch 5 and the else branch open the same login input through
            // notificationPermissionLauncher. Only loginFrom differs, 7 here and 8 below.
            5 -> {
                // This branch reads neither the config nor the preferences.
                val launcher = activity.notificationPermissionLauncher
                AppUtilsMain.launchActivityResult(
                    launcher,
                    LoginWebViewResultInput(
                        loginFrom = 7,
                        entryPoint = null,
                    ),
                    activity,
                )
            }
            6 -> {
                // Kind 6 shares webViewSlidingLauncher with kind 0 but adds no query parameters,
                // unlike kinds 1 to 4. It also passes a title taken from
                // R.string.my_properties_published_title.
                val launcher = activity.webViewSlidingLauncher
                val config = ServiceLocator.config
                val context = ServiceLocator.application
                val holder = ObjectHolder(config, context)
                val base = if (AppUtils.isDebuggable(context)) {
                    holder.getPreferences().getString("webview_base_url", config.mobileBaseUrl) ?: config.mobileBaseUrl
                } else {
                    config.mobileBaseUrl
                }
                val configured = UrlUtils.appendPath(base, ServiceLocator.config.publishedPath)
                launcher.launch(
                    PropertyValuationResultInput(
                        AdListArgs.buildIntent(
                            context = activity,
                            webViewUrl = configured,
                            overriddenTitle = activity.getString(R.string.my_properties_published_title),
                        )
                    )
                )
            }
            else -> {
                // Any kind not listed above ends here with loginFrom 8.
                val launcher = activity.notificationPermissionLauncher
                AppUtilsMain.launchActivityResult(
                    launcher,
                    LoginWebViewResultInput(
                        loginFrom = 8,
                        entryPoint = null,
                    ),
                    activity,
                )
            }
        }
    }
}
