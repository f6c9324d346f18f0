package app.urls

import app.url.UrlUtils
import app.util5.ObjectHolder
import app.utils2.AppUtils
import it.mivenia.android.domain.ServiceLocator

/**
 * The base of the web pages: in debuggable builds the "webview_base_url" that the debug settings
 * may set, otherwise (and while it is unset) the configured mobileBaseUrl.
 */
fun webPagesBaseUrl(): String {
    val config = ServiceLocator.config
    val context = ServiceLocator.application
    if (!AppUtils.isDebuggable(context)) {
        return config.mobileBaseUrl
    }
    return ObjectHolder(config, context).getPreferences().getString("webview_base_url", config.mobileBaseUrl)
        ?: config.mobileBaseUrl
}

/** The page the publication of an ad ends on once it is paid: the page of the published ads. */
fun buildEndpointUrl(): String = UrlUtils.appendPath(webPagesBaseUrl(), ServiceLocator.config.publishedPath)

/** The page of the contacts that the ads of the user received. */
fun buildTrackingUrl(): String = UrlUtils.appendPath(webPagesBaseUrl(), ServiceLocator.config.trackingPrefix)
