package it.mivenia.android.property.myhome.presentation

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.webview.bridge.MyHomeWebFragment
import homepage.WebViewActivityBinding
import app.webview.HostActivityBase
import app.webview.WebViewBaseFragment

/**
 * Activity that hosts and adapter fragment for WebView implementation.
 */
class WebViewMyHomeActivity : HostActivityBase(0) {

    /**
     * Configure views for current activity.
     */
    override fun setupViews(savedInstanceState: Bundle?) {
        (getBinding() as WebViewActivityBinding).toolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_back)
            setTitle(R.string.myhome_webview_title)

            // The navigation listener is set after setSupportActionBar, so the back arrow always
            // ends up calling finish().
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
        // The URL extra is required. Starting this activity without it throws NullPointerException
        // when the fragment is created.
        val data = intent.getStringExtra(EXTRA_URL)!!

        return MyHomeWebFragment().apply {
            arguments = WebViewBaseFragment.createArgs(data)
        }
    }

    /**
     * The extra key is private, so only code inside this class can refer to it by name.
     */
    private companion object {

        /**
         * Intent extra holding the URL to open.
         */
        private const val EXTRA_URL = "WebViewMyHomeActivity.Url"
    }
}
