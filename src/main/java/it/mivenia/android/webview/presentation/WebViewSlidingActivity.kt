package it.mivenia.android.webview.presentation

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.webview.WebViewIntents
import it.mivenia.android.domain.ServiceLocator
import app.urls.webPagesBaseUrl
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

    companion object {

        /** The web page at [path] of the site, whose base follows the web pages' setting (app.urls.webPagesBaseUrl). */
        private fun pageUrl(path: String): String = webPagesBaseUrl() + path

        /**
         * The intent that opens [urlToOpen] (the terms page when not given) in the screen of
         * [mode]: 2 publish, 3 URL action, 4 property valuation, 5 mortgage, any other the main
         * web page. [pageTitle] titles the screen; [showToolbar] and [extra] go with the arguments.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            urlToOpen: String? = pageUrl(ServiceLocator.config.termsPath),
            pageTitle: String? = null,
            mode: Int = 0,
            showToolbar: Boolean = true,
            extra: String? = null,
        ): Intent {
            val args = WebViewIntents.createArgs(urlToOpen).apply {
                putInt("webview_type", mode)
                putString("title", pageTitle)
                putBoolean("show_toolbar", showToolbar)
                putString("extra", extra)
            }
            return Intent(context, WebViewSlidingActivity::class.java).putExtra("args", args)
        }

        /** The intent that opens [url] in the screen of [mode], titled [title]. */
        @JvmStatic
        fun newIntent(context: Context, url: String?, title: String?, mode: Int): Intent =
            createIntent(context, url, title, mode)

        /** The intent that opens [url] in the main web page. */
        @JvmStatic
        fun getIntent(context: Context, url: String?): Intent = createIntent(context, url)

        /** The same as [getIntent]. */
        @JvmStatic
        fun start(context: Context, url: String?): Intent = getIntent(context, url)

        /** The intent that opens [url] in the publishing screen. */
        @JvmStatic
        fun createUrlIntent(context: Context, url: String?): Intent = createIntent(context, url, mode = 2)

        /** The intent that opens the site's home page. */
        @JvmStatic
        fun createDefaultIntent(context: Context): Intent = createIntent(context, webPagesBaseUrl())

        /** The intent that opens the privacy page. */
        @JvmStatic
        fun createLocalizedIntent(context: Context): Intent = createIntent(context, pageUrl(ServiceLocator.config.privacyPath))

        /** The intent that opens the privacy page, as [createLocalizedIntent]. */
        @JvmStatic
        fun createPrivacyIntent(context: Context): Intent = createLocalizedIntent(context)

        /** The intent of the second legal page of the login: the privacy page. */
        @JvmStatic
        fun createAlternateIntent(context: Context): Intent = createLocalizedIntent(context)

        /** The intent that opens the terms page. */
        @JvmStatic
        fun createSecondaryIntent(context: Context): Intent = createIntent(context, pageUrl(ServiceLocator.config.termsPath))
    }
}
