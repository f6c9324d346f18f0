/*
 * Web fragment that registers JsBridge under the name NativeAppCommands. When the page sends a
 * command, it returns that command to the calling activity as an OK result with command, url and
 * from extras, then finishes the activity. Its loading, error and refresh hooks do nothing.
 */
package app.webview.bridge

import android.app.Activity
import android.content.Intent
import app.compat.AppBridge
import app.webview.FinishActivityTask
import app.webview.WebViewBaseFragment
import it.mivenia.android.domain.DomainModule

class MyHomeWebFragment :
    WebViewBaseFragment() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun getLayoutRes(): Int {
            // Fails fast when the domain provider has not been initialized
            DomainModule.provider
            return AppBridge(19).getLayoutResId(urlArgument)
        }

    override fun isLoading(): Boolean = false

    override fun hideLoading() {
        // The bridge is only registered when this hook runs, so page JavaScript cannot reach it
        // before that.
        binding.webView.addJavascriptInterface(JsBridge(this), "NativeAppCommands")
    }

    override fun showError() {
    }

    override fun refreshContent() {
    }

    fun finishWithCommand(command: String, url: String?, from: String?) {
        val activity = requireActivity()
        val intent = Intent()
        intent.putExtra("command", command)
        intent.putExtra("url", url)
        intent.putExtra("from", from)
        activity.setResult(Activity.RESULT_OK, intent)
        // JavascriptInterface calls arrive on a WebView background thread, so finishing the
        // activity is posted to the UI thread.
        activity.runOnUiThread(FinishActivityTask(activity, 1))
    }
}
