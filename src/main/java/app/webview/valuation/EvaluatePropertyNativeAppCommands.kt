package app.webview.valuation

import android.content.Intent
import android.webkit.JavascriptInterface
import app.callback.CallbackRunnable
import app.logging.AppLogger
import app.util.AppUtils.Companion.mainActivityIntent

private const val TAG = "WebViewPropertyValuationFragment"

/**
 * Commands
 *
 * This is the class with all the commands the property valuation web app can send when running in a webview.
 * Those commands are declared with an annotation @JavascriptInterface and named exactly as in the web app.
 *
 */
internal class EvaluatePropertyNativeAppCommands(
    private val fragment: WebViewPropertyValuationFragment
) {

    /**
     * Sets the "updatePhone" command as result for the caller.
     */
    @JavascriptInterface
    fun updateTel() {
        AppLogger.debug(TAG, "Called updateTel on EvaluatePropertyNativeAppCommands")
        // Only sets the activity result; the host activity stays open, unlike the commands that
        // also call finishHostActivity.
        fragment.finishWithCommand("updatePhone")
    }

    /**
     * Sets the "refresh" command as result for the caller.
     */
    @JavascriptInterface
    fun refreshData() {
        AppLogger.debug(TAG, "Called refreshData on EvaluatePropertyNativeAppCommands")
        fragment.finishWithCommand("refresh")
    }

    /**
     * Opens the main activity on "my home" and closes the host activity
     *
     * @param url Url passed to the main activity
     */
    @JavascriptInterface
    fun toBoardMyHome(url: String) {
        AppLogger.debug(TAG, "toBoardMyHome")
        with(fragment) {
            startActivity(
                requireContext().mainActivityIntent()
                    .putExtra("arg_start_from_my_home", true)
                    .putExtra("url", url)
                    .apply {
                        // If the main activity is already in the task, the activities above it are
                        // cleared and that instance gets the intent in onNewIntent rather than
                        // being recreated.
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    }
            )
            finishHostActivity()
        }
    }

    /**
     * To switch to the Sell Property Funnel
     */
    @JavascriptInterface
    fun toFunnelVendi(from: String) {
        AppLogger.debug(TAG, "toFunnelVendi - $from")
        with(fragment) {
            // The result must be set before finishing, or the caller does not receive the command
            // and "from".
            finishWithCommand("toFunnelSellProperty", from)
            finishHostActivity()
        }
    }

    /**
     * To switch to the Publish Property Landing
     */
    @JavascriptInterface
    fun toLandingPubblica(from: String) {
        AppLogger.debug(TAG, "toLandingPubblica - $from")
        with(fragment) {
            finishWithCommand("toLandingPublish", from)
            finishHostActivity()
        }
    }

    /**
     * To switch to the Valuation Landing
     */
    @JavascriptInterface
    fun toLandingValuta(from: String) {
        AppLogger.debug(TAG, "toLandingValuta")
        with(fragment) {
            // JavascriptInterface methods run on a WebView background thread, so UI work is posted
            // to the UI thread. The host activity is not finished here.
            requireActivity().runOnUiThread(CallbackRunnable(this, 1))
        }
    }

    /**
     * To switch to the Sell Property Landing
     */
    @JavascriptInterface
    fun toLandingVendi(from: String) {
        AppLogger.debug(TAG, "toLandingVendi - $from")
        with(fragment) {
            finishWithCommand("toLandingSellProperty", from)
            finishHostActivity()
        }
    }
}
