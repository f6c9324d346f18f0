/*
 * Exposes two methods to page JavaScript. Each one logs the call and asks the fragment to finish
 * with a named command, passing either a url or an origin value.
 */
package app.webview.bridge

import android.webkit.JavascriptInterface
import app.logging.AppLogger

class JsBridge(private val fragment: MyHomeWebFragment) {
    @JavascriptInterface
    fun openUrl(url: String) {
        AppLogger.d("WebViewMyHomeFragment", "openUrl - $url")
        fragment.finishWithCommand("toOpenUrl", url, null)
    }

    @JavascriptInterface
    fun toFunnelPubblica(from: String) {
        AppLogger.d("WebViewMyHomeFragment", "toLandingPubblica - $from")
        fragment.finishWithCommand("toFunnelPublish", null, from)
    }
}
