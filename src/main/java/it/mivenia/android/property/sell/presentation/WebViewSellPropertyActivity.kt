package it.mivenia.android.property.sell.presentation

import android.os.Bundle
import androidx.fragment.app.Fragment
import homepage.WebViewActivityBinding
import sell.WebViewSellPropertyFragment
import app.webview.HostActivityBase
import app.webview.WebViewBaseFragment

/**
 * Activity that hosts and adapter fragment for WebView implementation.
 */
class WebViewSellPropertyActivity : HostActivityBase(0) {

    /**
     * Configure views for current activity.
     */
    override fun setupViews(savedInstanceState: Bundle?) {
        (getBinding() as WebViewActivityBinding).toolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_back)
            setTitle(R.string.myhome_sell_property_title)

            // The toolbar becomes the action bar first. The click listener set next is the one the
            // back arrow uses.
            setSupportActionBar(this)
            setNavigationOnClickListener {
                finish()
            }
        }
    }

    /**
     * Return the appropriate fragment currently used by this activity.
     */
    override fun createFragment(): Fragment {
        // A missing URL extra fails here with NullPointerException. There is no fallback page.
        val data = intent.getStringExtra(EXTRA_URL)!!

        // The URL reaches the fragment only through the arguments built by
        // WebViewBaseFragment.createArgs.
        return WebViewSellPropertyFragment().apply {
            arguments = WebViewBaseFragment.createArgs(data)
        }
    }

    companion object {

        /** Opens the page of [url] in this activity. */
        @JvmStatic
        fun createWebViewIntent(context: android.content.Context, url: String): android.content.Intent =
            android.content.Intent(context, WebViewSellPropertyActivity::class.java).putExtra(EXTRA_URL, url)

        /**
         * Intent extra holding the URL to open.
         */
        private const val EXTRA_URL = "WebViewSellPropertyActivity.Url"
    }
}
