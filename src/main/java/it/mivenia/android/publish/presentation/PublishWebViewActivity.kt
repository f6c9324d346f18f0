/*
 * Hosts the publishing web flow in a WebViewPublishFragment loaded from the intent's URL. The
 * title extra alone decides the toolbar: with a title it is shown, titled, made the action bar and
 * finishes the activity on a navigation tap, and without one it is hidden.
 */
package it.mivenia.android.publish.presentation

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.rx.isNotNullOrEmpty
import app.webview.HostActivityBase
import homepage.WebViewActivityBinding
import webview.publish.WebViewPublishFragment

/**
 * WebView Activity used for the publishing flow.
 */
class PublishWebViewActivity : HostActivityBase(0) {

    override fun setupViews(savedInstanceState: Bundle?) {
        val toolbarTitle = intent.getStringExtra(EXTRA_TOOLBAR_TITLE)
        if (toolbarTitle.isNotNullOrEmpty()) {
            (binding as WebViewActivityBinding).toolbar.apply {
                visibility = View.VISIBLE
                title = toolbarTitle
                setSupportActionBar(this)
                setNavigationOnClickListener {
                    finish()
                }
            }
        } else {
            (binding as WebViewActivityBinding).toolbar.visibility = View.GONE
        }
    }

    override fun onBackPressed() {
        // runOnUiThread runs the default back handling at once on the main thread, or posts it
        // there from any other thread.
        runOnUiThread { super.onBackPressed() }
    }

    override fun createFragment(): Fragment = WebViewPublishFragment().apply {
        val url = intent.getStringExtra(EXTRA_URL)
        // A missing URL is not checked here, so null goes into the arguments under "webview_url".
        arguments = bundleOf(
            "webview_url" to url
        )
    }

    private companion object {

        const val EXTRA_TOOLBAR_TITLE = "extra_toolbar_title"
        const val EXTRA_URL = "extra_url"
    }
}
