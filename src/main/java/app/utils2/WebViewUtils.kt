package app.utils2

import android.content.Context
import app.utils2.AppUtils.appendQueryParams

/**
 * Helpers for the URLs that the app's web views open.
 */
object WebViewUtils {

    /**
     * Whether this is a debuggable build, whose web views may take their base URL from the debug
     * preferences instead of the environment config.
     */
    @JvmStatic
    fun isDebugEnabled(context: Context): Boolean = AppUtils.isDebuggable(context)

    /** [url] with each of [params] appended as an encoded query parameter. */
    @JvmStatic
    fun appendParams(url: String, params: Map<String, String>): String = url.appendQueryParams(params)
}
