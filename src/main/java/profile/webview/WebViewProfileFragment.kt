package profile.webview

import app.events.ProfileScreen
import app.webview.WebViewBaseFragment
import it.mivenia.android.profile.edit.presentation.WebViewProfileActivity
import it.mivenia.android.R
import user.tracking.AnalyticsManager

/**
 * The web page of the user's profile, which WebViewProfileActivity hosts under its own toolbar;
 * the page is the URL of the screen's arguments. Its save reaches the app through the page's bridge.
 */
class WebViewProfileFragment : WebViewBaseFragment() {

    override fun getLayoutRes(): Int = R.layout.fragment_webview

    override fun isLoading(): Boolean = false

    override fun refreshContent() = Unit

    override fun hideLoading() {
        val viewModel = (requireActivity() as WebViewProfileActivity).viewModel
        binding.webView.addJavascriptInterface(ProfileWebCommands(viewModel), "NativeAppCommands")
    }

    override fun showError() {
        AnalyticsManager.track(ProfileScreen)
    }
}
