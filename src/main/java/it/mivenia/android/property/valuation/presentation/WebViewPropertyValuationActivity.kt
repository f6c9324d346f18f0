/*
 * Hosts the valuation web flow: setupViews makes the layout's toolbar the action bar, with a back
 * icon and a title, and tapping back finishes the activity. createFragment builds a
 * WebViewPropertyValuationFragment whose arguments carry the URL read from the launching intent.
 */
package it.mivenia.android.property.valuation.presentation

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.webview.HostActivityBase
import app.webview.WebViewBaseFragment
import app.webview.valuation.WebViewPropertyValuationFragment
import homepage.WebViewActivityBinding
import it.mivenia.android.R

/**
 * Host activity of the [WebViewPropertyValuationFragment] that shows the property valuation web flow
 * via WebView.
 */
class WebViewPropertyValuationActivity : HostActivityBase(0) {

    override fun setupViews(savedInstanceState: Bundle?) {
        (binding as WebViewActivityBinding).toolbar.apply {
            setNavigationIcon(R.drawable.ic_back)
            setTitle(R.string.title_releveguide_CTA)
            setSupportActionBar(this)
            setNavigationOnClickListener {
                finish()
            }
        }
    }

    override fun createFragment(): Fragment = WebViewPropertyValuationFragment().apply {
        // The URL extra is required: if the intent lacks it, !! throws NullPointerException when
        // the fragment is created.
        val url = intent.getStringExtra(EXTRA_URL)!!
        arguments = WebViewBaseFragment.createArgs(url)
    }

    private companion object {

        const val EXTRA_URL = "WebViewPropertyValuationActivity.Url"
    }
}
