package app.callback

import app.webview.WebViewBaseFragment

/**
 * Work posted to the UI thread for a web view screen; kind 1 goes back to the landing page, the
 * first page of the web view's history, without leaving the screen.
 */
class CallbackRunnable(private val fragment: WebViewBaseFragment, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            1 -> {
                val webView = fragment.binding.webView
                val steps = webView.copyBackForwardList().currentIndex
                if (steps > 0) {
                    webView.goBackOrForward(-steps)
                }
            }
            else -> throw IllegalStateException("Unknown callback work $kind")
        }
    }
}
