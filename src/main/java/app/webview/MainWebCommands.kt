package app.webview

import android.webkit.JavascriptInterface
import it.mivenia.android.webview.presentation.WebViewSlidingActivity

/**
 * The commands that the pages of [fragment] call through "NativeAppCommands". Page scripts call
 * them on a background thread, so work on the views is posted to the web view.
 */
class MainWebCommands(private val fragment: WebViewBaseFragment) : JavascriptBridgeDelegate {

    @JavascriptInterface
    override fun closeView() {
        fragment.finishHostActivity()
    }

    @JavascriptInterface
    override fun openView(str: String) {
        val context = fragment.context ?: return
        fragment.startActivity(WebViewIntents.createIntent(WebViewSlidingActivity::class.java, context, str, true))
    }

    @JavascriptInterface
    override fun openViewWithNavigationBar(str: String) {
        val context = fragment.context ?: return
        fragment.startActivity(WebViewIntents.createIntent(WebViewSlidingActivity::class.java, context, str, false))
    }

    @JavascriptInterface
    override fun refreshData() {
        val webView = fragment.binding.webView
        webView.post { webView.reload() }
    }

    @JavascriptInterface
    override fun toBoardMyHome(str: String) {
        openView(str)
    }
}
