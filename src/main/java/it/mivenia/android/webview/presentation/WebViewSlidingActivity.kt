package it.mivenia.android.webview.presentation

import androidx.fragment.app.Fragment
import webview.publish.WebViewPublishFragment
import app.webview.valuation.WebViewPropertyValuationFragment
import app.webview.HostActivityBase
import app.webview.MainWebViewFragment
import app.webview.UrlActionWebViewFragment

class WebViewSlidingActivity : HostActivityBase(1) {

    override fun createFragment(): Fragment {
        // A missing "args" bundle throws.
        val args = intent.getBundleExtra("args")!!
        // A missing type reads as 0 and opens the main fragment.
        val webViewType = args.getInt("webview_type", 0)

        // 2: publish, 3: URL action, 4: property valuation, 5: mortgage, anything else: main
        return when (webViewType) {
            2 -> WebViewPublishFragment()
                .apply {
                    arguments = args
                }
            3 -> UrlActionWebViewFragment()
                .apply {
                    arguments = args
                }
            4 -> {
                // The flag is written into the same bundle before it becomes the fragment's
                // arguments.
                args.putBoolean("show_toolbar_in_webview", true)
                WebViewPropertyValuationFragment().apply {
                    arguments = args
                }
            }
            5 -> {
                // This reuses the main fragment, told apart only by this flag.
                args.putBoolean("is_mortgage_args", true)
                MainWebViewFragment().apply {
                    arguments = args
                }
            }
            else -> MainWebViewFragment()
                .apply {
                    arguments = args
                }
        }
    }
}
