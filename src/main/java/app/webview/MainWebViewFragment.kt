package app.webview

import app.events.MortgageScreen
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
        // The page's scripts reach the app under the same name as on the other web screens.
        binding.webView.addJavascriptInterface(MainWebCommands(this), "NativeAppCommands")
    }

    override fun showError() {
        if (isMortgage) {
            AnalyticsManager.track(MortgageScreen)
        }
    }
}
