/*
 * Hosts the valuation list web page: setupViews makes the toolbar the action bar, with a back icon
 * and a title, and tapping back finishes the activity. createFragment hands a
 * WebViewPropertyValuationListFragment the intent's URL through WebViewBaseFragment.createArgs.
 */
package it.mivenia.android.property.valuation.presentation

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.webview.HostActivityBase
import app.webview.WebViewBaseFragment
import app.webview.valuation.WebViewPropertyValuationListFragment
import homepage.WebViewActivityBinding
import it.mivenia.android.R

/**
 * Host activity of the [WebViewPropertyValuationListFragment] that shows the property valuation list via WebView.
 */
class WebViewPropertyValuationListActivity : HostActivityBase(0) {

    override fun setupViews(savedInstanceState: Bundle?) {
        (binding as WebViewActivityBinding).toolbar.apply {
            setNavigationIcon(R.drawable.ic_back)
            setTitle(R.string.pv_title_webview)
            setSupportActionBar(this)
            setNavigationOnClickListener {
                finish()
            }
        }
    }

    override fun createFragment(): Fragment = WebViewPropertyValuationListFragment().apply {
        // There is no default URL, so a missing extra makes !! throw NullPointerException during
        // fragment creation.
        val url = intent.getStringExtra(EXTRA_URL)!!
        arguments = WebViewBaseFragment.createArgs(url)
    }

    private companion object {

        const val EXTRA_URL = "WebViewPropertyValuationListActivity.Url"
    }
}
