package app.webview

import android.webkit.WebViewClient

/** The client of a web view shown in a dialog; its scripts report back through [ScriptResultCallback]. */
class DialogWebViewClient : WebViewClient() {

    companion object {
        const val DEFAULT_MODE = 0
    }
}
