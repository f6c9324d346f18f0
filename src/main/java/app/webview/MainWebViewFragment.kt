package app.webview

import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.events.MortgageScreen
import app.extensions.AndroidHelpers
import it.mivenia.android.R
import user.tracking.AnalyticsManager

/**
 * The web page of the sliding web view screen: any page of the site, the mortgage page when its
 * arguments say so ("is_mortgage_args"). The host screen takes the page's "title".
 */
open class MainWebViewFragment : WebViewBaseFragment() {

    private var isMortgage = false

    override fun getLayoutRes(): Int = R.layout.fragment_webview

    override fun isLoading(): Boolean = false

    override fun refreshContent() {
        val args = arguments
        isMortgage = args?.getBoolean("is_mortgage_args", false) ?: false
        args?.getString("title")?.let { activity?.title = it }
    }

    override fun hideLoading() {
        // The page's scripts reach the app under the same name as on the other web screens; only
        // the site's own pages get the bridge, and links to other sites open outside the app.
        if (isOwnSite(urlArgument)) binding.webView.addJavascriptInterface(MainWebCommands(this), "NativeAppCommands")
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                if (isOwnSite(request.url.toString())) {
                    return false
                }
                AndroidHelpers.startActivitySafely(this@MainWebViewFragment, Intent(Intent.ACTION_VIEW, request.url))
                return true
            }
        }
    }

    override fun showError() {
        if (isMortgage) {
            AnalyticsManager.track(MortgageScreen)
        }
    }
}
