package profile.webview

import android.webkit.JavascriptInterface

/**
 * The command that the profile's web page calls through "NativeAppCommands" once it saved the
 * user's profile: [refreshData] brings the app's account up to date with it, through [viewModel].
 */
class ProfileWebCommands(private val viewModel: WebViewProfileViewModel) {

    @JavascriptInterface
    fun refreshData() {
        viewModel.onProfileSaved()
    }
}
