/*
 * Shows a web screen whose layout the shared bridge service picks for its URL argument. It reports
 * no loading state and ignores refresh and hide requests.
 */
package sell

import app.events.SellPropertyScreen
import app.webview.WebViewBaseFragment
import it.mivenia.android.domain.ServiceLocator
import user.tracking.AnalyticsManager

/** The web page that guides the user through selling a property. */
class WebViewSellPropertyFragment : WebViewBaseFragment() {

    override fun getLayoutRes() = ServiceLocator.provider.getSharedBridgeService().getLayoutResId(urlArgument)

    override fun isLoading() = false

    override fun refreshContent() = Unit

    override fun hideLoading() = Unit

    /**
     * An error only tracks the sell property screen event. This override calls no base code and
     * draws nothing itself.
     */
    override fun showError() {
        AnalyticsManager.instance.track(SellPropertyScreen)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
