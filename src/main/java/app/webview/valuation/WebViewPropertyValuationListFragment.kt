/*
 * Hosts a valuations web page and installs its JavaScript bridge. Requested URLs open in a sliding
 * web view activity, launched through one result launcher that the bridge also uses.
 */
package app.webview.valuation

import app.events.ValuationsScreen
import app.main.events.CallbackAdapter
import app.util.AppUtils
import app.webview.WebViewBaseFragment
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.webview.presentation.WebViewSlidingActivity
import picker.AppActivityContract
import user.tracking.AnalyticsManager

class WebViewPropertyValuationListFragment : WebViewBaseFragment() {

    /**
     * Registered during construction, as the activity result API requires this before the fragment
     * is created. openView and the bridge both launch through it.
     */
    val resultLauncher2 = registerForActivityResult(AppActivityContract(24), CallbackAdapter(this, 27))

    override fun getLayoutRes() = ServiceLocator.provider.getSharedBridgeService().getLayoutResId(urlArgument)

    override fun refreshContent() = Unit

    override fun showError() {
        AnalyticsManager.instance.track(ValuationsScreen)
    }

    override fun hideLoading() = with(binding) {
        webView.addJavascriptInterface(
            WebViewPropertyValuationListNativeAppCommands(this@WebViewPropertyValuationListFragment),
            "NativeAppCommands"
        )
    }

    /**
     * Opens the URL without a toolbar and does nothing while the fragment is detached.
     */
    fun openView(url: String) {
        activity?.let { activity ->
            AppUtils.launchActivityResult(
                resultLauncher2,
                WebViewSlidingActivity.createIntent(activity, url, showToolbar = false),
                activity
            )
        }
    }

    override fun isLoading() = false
}
