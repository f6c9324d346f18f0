package it.mivenia.android.ad.detail.vtour.presentation

import app.presentation.ViewBindingActivity
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.commit
import homepage.ImageTextPairBinding
import it.mivenia.android.R
import app.vr.VrFragment as VirtualTourFragment
import app.webview.WebViewBaseFragment

/**
 * Activity that shows the virtual tour of an ad in a web view.
 *
 * The page url is read from the "webview_url" extra and loaded
 * by [VirtualTourFragment].
 */
class VirtualTourActivity : ViewBindingActivity<ImageTextPairBinding>() {

    override fun inflateBinding(inflater: LayoutInflater) =
        ImageTextPairBinding(inflater.inflate(R.layout.activity_virtual_tour, null, false) as android.widget.LinearLayout, 0)

    override fun setupViews(savedInstanceState: Bundle?) {
        supportActionBar?.show()
    }

    override fun setupData(savedInstanceState: Bundle?) {
        // No data must be initialize if we already have a previous
        // saved instance.
        if (savedInstanceState != null) {
            return
        }

        supportFragmentManager.commit {
            // The "webview_url" extra is required; if it is absent, !! throws a
            // NullPointerException.
            val fragmentArgs = WebViewBaseFragment.createArgs(intent.getStringExtra("webview_url")!!)
            val fragment = VirtualTourFragment()
            fragment.arguments = fragmentArgs
            add(R.id.fragment_container, fragment, null)
        }
    }
}
