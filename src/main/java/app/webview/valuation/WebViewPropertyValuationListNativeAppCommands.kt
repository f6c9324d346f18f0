/*
 * Turns calls from the valuations web page's JavaScript bridge into launches of a sliding web view
 * activity through the fragment's result launcher.
 */
package app.webview.valuation

import android.webkit.JavascriptInterface
import app.logging.AppLogger
import app.util.AppUtils
import it.mivenia.android.R
import it.mivenia.android.webview.presentation.WebViewSlidingActivity

/**
 * File-private, so other files in this package can declare their own TAG.
 */
private const val TAG = "WebViewPropertyValuationListFragment"

internal class WebViewPropertyValuationListNativeAppCommands(private val fragment: WebViewPropertyValuationListFragment) {

    @JavascriptInterface
    fun openNewPropertyValuation(url: String) {
        AppLogger.debug(TAG, "Called openNewPropertyValuation with url=$url")
        with(fragment) {
            // Unlike openView, this intent also carries a title string resource and a numeric
            // argument. A detached fragment skips the launch.
            activity?.let { activity ->
                AppUtils.launchActivityResult(
                    resultLauncher2,
                    WebViewSlidingActivity.createIntent(
                        activity,
                        url,
                        activity.getString(R.string.nav_manager_ad_evaluate_property),
                        4
                    ),
                    activity
                )
            }
        }
    }

    @JavascriptInterface
    fun openView(url: String) {
        AppLogger.debug(TAG, "Called openView with url=$url")
        fragment.openView(url)
    }

    @JavascriptInterface
    fun openViewWithNavigationBar(url: String) {
        AppLogger.debug(TAG, "Called openViewWithNavigationBar with url=$url")
        // Takes the same path as openView, so the page opens without a toolbar.
        fragment.openView(url)
    }
}
