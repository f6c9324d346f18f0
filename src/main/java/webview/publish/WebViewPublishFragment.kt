/*
 * Hosts a publishing web page and lets that page drive the native app through WebViewJsBridge. The
 * layout and the analytics event are chosen by comparing the URL argument with the endpoint and
 * tracking URLs. Bridge commands come back here as an activity result holding "command" and "from"
 * extras. The fragment owns adDetailTask, which the bridge sets and clears; the view teardown
 * cancels it.
 */
package webview.publish

import app.webview.WebViewBaseFragment
import app.events.AdDetailPresenter
import app.events.ContactCompanion
import app.urls.buildEndpointUrl
import app.urls.buildTrackingUrl
import user.tracking.AnalyticsManager
import android.app.Activity
import android.content.Intent
import android.net.Uri
import it.mivenia.android.R
import java.net.URI
import picker.AppActivityContract
import onboarding.ForwardingCallback
import contact.ActionFactory

class WebViewPublishFragment : WebViewBaseFragment() {

    var adDetailTask: ActionFactory? = null

    /**
     * Registered as a property initializer because AndroidX requires launchers to be registered
     * before the fragment is created.
     */
    val activityLauncher = registerForActivityResult(
        AppActivityContract(24), ForwardingCallback(this, 1)
    )

    companion object {
        const val FLAG_NONE = 0
    }

    override fun hideLoading() {
        binding3.webView.addJavascriptInterface(
            WebViewJsBridge(this),
            "NativeAppCommands"
        )
    }

    override fun showError() {
        // URI throws on a malformed string; only the paths are compared, so query parameters do
        // not affect which event is tracked.
        val uri = URI(urlArgument)
        when (uri.path) {
            URI(buildEndpointUrl()).path -> AnalyticsManager.track(AdDetailPresenter)
            URI(buildTrackingUrl()).path -> AnalyticsManager.track(ContactCompanion)
        }
    }

    override fun refreshContent() {
    }

    /** Loads the page in the web view again. */
    fun reload() {
        binding3.webView.reload()
    }

    override fun getLayoutRes(): Int {

        val path = this.urlArgument

        // Exact URL matches win; otherwise, for example, a URL whose last path segment is "review"
        // gets the review layout.
        return when {
            (path == buildEndpointUrl()) -> R.layout.fragment_webview_publish_addebited
            (path == buildTrackingUrl()) -> R.layout.fragment_webview_ad_contacttracked
            else -> when (Uri.parse(path).lastPathSegment) {
                "review" -> R.layout.fragment_webview_publish_review
                else -> R.layout.fragment_webview
            }
        }
    }

    override fun isLoading(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()

        adDetailTask = null
    }


    override fun onDestroyView() {
        super.onDestroyView()

        // Disposing the subscription stops the openDetail callback from starting an activity after
        // the view is gone.
        adDetailTask?.disposeSubscription()
        adDetailTask = null
    }

    fun setCommandResult(command: String?, from: String?) {

        val data = Intent().apply {
            putExtra("command", command)
            putExtra("from", from)
        }

        // Replaces any earlier result, so the last command sent by the page is the one returned.
        activity?.setResult(Activity.RESULT_OK, data)
    }
}
