/*
 * Hosts the property valuation web page and exposes a JavaScript bridge whose commands report back
 * through finishWithCommand, which sets the host activity's result.
 */
package app.webview.valuation

import android.app.Activity
import android.content.Intent
import app.events.PropertyValuationScreen
import app.webview.WebViewBaseFragment
import it.mivenia.android.domain.ServiceLocator
import user.tracking.AnalyticsManager

class WebViewPropertyValuationFragment : WebViewBaseFragment() {

    private var showToolbarInWebView: Boolean = false

    override fun isLoading(): Boolean {
        return showToolbarInWebView
    }

    override fun refreshContent() {
        showToolbarInWebView = arguments?.getBoolean("show_toolbar_in_webview", false) ?: false
    }

    override fun showError() {
        AnalyticsManager.instance.track(PropertyValuationScreen)
    }

    override fun getLayoutRes() = ServiceLocator.provider.getSharedBridgeService().getLayoutResId(urlArgument)

    override fun hideLoading() = with(binding) {
        webView.addJavascriptInterface(EvaluatePropertyNativeAppCommands(this@WebViewPropertyValuationFragment), "NativeAppCommands")
    }

    /**
     * Sets only an OK result carrying the command, from and a null url. It does not finish the
     * activity, and it is skipped while the fragment is detached.
     */
    fun finishWithCommand(command: String, from: String? = null) {
        activity?.run {
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("command", command)
                // The cast selects putExtra's String overload, which a bare null cannot resolve.
                putExtra("url", null as String?)
                putExtra("from", from)
            })
        }
    }
}
