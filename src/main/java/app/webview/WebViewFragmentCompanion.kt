package app.webview

import android.os.Bundle
import androidx.core.os.bundleOf

/** Builds the arguments of a web view screen. */
open class WebViewFragmentCompanion {

    /** The arguments that make a web view fragment load [url]. */
    fun createArgs(url: String): Bundle = bundleOf(WebViewBaseFragment.ARG_URL to url)
}
