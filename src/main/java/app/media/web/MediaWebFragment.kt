package app.media.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import app.webview.WebViewBaseFragment

/**
 * A page of the media screen that shows a web page, such as the page of a video, from the URL of
 * its arguments; the page's own links open in it.
 */
open class MediaWebFragment : Fragment() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = WebViewClient()
            loadUrl(requireArguments().getString(WebViewBaseFragment.ARG_URL).orEmpty())
        }
}
