/*
 * Exposes methods that the page's JavaScript can call, registered under the name
 * "NativeAppCommands" by WebViewPublishFragment.hideLoading. Most methods reach the host activity
 * through fragment.activity and do nothing when the fragment is detached. The to* commands and
 * changeEmail report back to whoever started the host activity, using extras set by
 * setCommandResult. The open* methods start further web view screens through the fragment's
 * activityLauncher. openDetail shares the fragment's adDetailTask so that only one detail lookup
 * runs at a time.
 */
package webview.publish

import app.logging.AppLogger
import app.util.AppUtils.Companion.launchActivityResult
import app.webview.WebViewIntents
import app.login.appUserStore
import app.repository.createRepository
import android.webkit.JavascriptInterface
import android.app.Activity
import contact.ActionFactory
import it.mivenia.android.webview.presentation.WebViewSlidingActivity

class WebViewJsBridge(private val fragment: WebViewPublishFragment) {

    @JavascriptInterface
    fun refreshData() {
        AppLogger.debug("WebViewPublishFragment", "refreshData")

        fragment.activity?.setResult(Activity.RESULT_OK)
    }

    @JavascriptInterface
    fun closeView() {
        AppLogger.debug("WebViewPublishFragment", "closeView")

        // JavascriptInterface calls arrive off the main thread, so the back press is posted to the
        // UI thread.
        fragment.activity?.let { act -> act.runOnUiThread { act.onBackPressed() } }
    }

    @JavascriptInterface
    fun openView(urlStr: String?) {
        AppLogger.debug("WebViewPublishFragment", "openView: %s", urlStr)

        fragment.activity?.let {
            val intent = WebViewSlidingActivity.start(it, urlStr)
            // Launching through the fragment's registered launcher sends the child screen's result
            // to its ForwardingCallback.
            launchActivityResult(fragment.activityLauncher, intent, it)

        }
    }

    @JavascriptInterface
    fun openViewWithNavigationBar(urlStr: String?) {
        AppLogger.debug("WebViewPublishFragment", "openViewWithNavigationBar: %s", urlStr)

        fragment.activity?.let {
            // Unlike openView, this builds the intent with the navigation bar left visible.
            val intent = WebViewIntents.createIntent(
                WebViewSlidingActivity::class.java,
                it,
                urlStr,
                hideNavigationBar = false,
            )
            launchActivityResult(fragment.activityLauncher, intent, it)
        }
    }


    @JavascriptInterface
    fun toLandingPubblica(from: String) {
        AppLogger.debug("WebViewPublishFragment", "toLandingPubblica")

        // requireActivity needs the fragment to be attached, and the reload is posted to the UI
        // thread because WebView must be used there.
        fragment.requireActivity().runOnUiThread { fragment.reload() }
    }

    @JavascriptInterface
    fun toLandingVendi(from: String) {
        AppLogger.debug("WebViewPublishFragment", "toLandingVendi - $from")

        // The result is set before finishing, so the caller receives the command and from extras
        // when the host closes.
        fragment.setCommandResult("toLandingSellProperty", from)
        fragment.finishHostActivity()
    }

    @JavascriptInterface
    fun toFunnelVendi(from: String) {
        AppLogger.debug("WebViewPublishFragment", "toFunnelVendi - $from")
        fragment.setCommandResult("toFunnelSellProperty", from)
        fragment.finishHostActivity()
    }

    @JavascriptInterface
    fun toLandingValuta(from: String) {
        AppLogger.debug("WebViewPublishFragment", "toLandingValuta - $from")

        fragment.setCommandResult("toLandingAppraisal", from)
        fragment.finishHostActivity()
    }


    @JavascriptInterface
    fun openDetail(adDetailUrl: String) {
        AppLogger.debug("WebViewPublishFragment", "openDetail: %s", adDetailUrl)

        // A non-null adDetailTask means a lookup is already pending, so repeated taps are ignored
        // until the callback or onDestroyView clears it.
        if (fragment.activity != null && fragment.adDetailTask == null) {

            fragment.activity?.let {

                val task = ActionFactory(adDetailUrl, fragment.requireActivity().createRepository())
                fragment.adDetailTask = task
                task.execute { intent ->
                    intent?.let { fragment.startActivity(it as android.content.Intent) }

                    // Cleared even when no intent comes back, so a later openDetail can start a
                    // new task.
                    fragment.adDetailTask = null
                }
            }
        }
    }

    @JavascriptInterface
    fun changeEmail(email: String?) {
        AppLogger.debug("WebViewPublishFragment", "changeEmail: %s", email)

        fragment.activity?.let {
            // A null or empty email leaves both the activity result and the stored user untouched.
            if (!email.isNullOrEmpty()) {
                fragment.setCommandResult("changeEmail", null)

                val appUserStore = it.appUserStore()
                val user = appUserStore.currentUser
                if (user != null) {
                    user.email = email
                    // The change is saved only when a user is currently logged in, while the
                    // command result above is set either way.
                    appUserStore.saveUsers(user)
                }
            }
        }
    }
}
