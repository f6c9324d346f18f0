package app.webview

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.extensions.AndroidHelpers

/**
 * A web page whose links act on their URL: links within the page's own site load in place, links
 * to any other site or scheme (mail, phone, stores) are handed to the app that opens them.
 */
class UrlActionWebViewFragment : MainWebViewFragment() {

    override fun hideLoading() {
        super.hideLoading()
        val host = Uri.parse(urlArgument).host
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url
                if (url.host != null && url.host == host) {
                    return false
                }
                AndroidHelpers.startActivitySafely(this@UrlActionWebViewFragment, Intent(Intent.ACTION_VIEW, url))
                return true
            }
        }
    }
}
