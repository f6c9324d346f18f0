package urls

import android.content.Context
import android.net.Uri
import app.utils2.AppUtils
import common.UrlOrigin
import java.util.Locale

/** Builds the addresses of the app's web pages. */
object UrlUtils {

    /** [first] followed by [second]: see [url.UrlUtils.join]. */
    @JvmStatic
    fun join(first: String?, second: String?): String = url.UrlUtils.join(first, second)

    /** Whether the app is a debuggable build, whose web addresses the debug settings may change. */
    @JvmStatic
    fun isDebuggable(context: Context): Boolean = AppUtils.isDebuggable(context)

    /** [url] tagged with the screen of the app that opens it, in its "origin" query parameter. */
    @JvmStatic
    fun withOrigin(url: String, origin: UrlOrigin): String =
        Uri.parse(url).buildUpon().appendQueryParameter("origin", origin.name.lowercase(Locale.ROOT)).build().toString()
}
