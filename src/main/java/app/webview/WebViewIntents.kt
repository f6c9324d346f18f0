package app.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/** The intents and arguments of the screens that show a web page. */
object WebViewIntents {

    /** The arguments of a page that shows the web page at [url]. */
    @JvmStatic
    fun createArgs(url: String?): Bundle = Bundle().apply { putString(WebViewBaseFragment.ARG_URL, url) }

    /**
     * The intent of the activity [screen] that shows the web page at [url], with its navigation
     * bar hidden when [hideNavigationBar].
     */
    @JvmStatic
    fun createIntent(screen: Class<out Activity>, context: Context, url: String?, hideNavigationBar: Boolean): Intent =
        Intent(context, screen).putExtra(
            "args",
            createArgs(url).apply { putBoolean("hide_navigation_bar", hideNavigationBar) },
        )
}
