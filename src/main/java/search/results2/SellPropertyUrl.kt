package search.results2

import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.preference.PreferenceManager
import it.mivenia.android.domain.ServiceLocator

/**
 * The page where the user sells a property: the mobile site and its publish path. Debug builds
 * may point the site elsewhere with the "webview_base_url" setting.
 */
internal fun getSellPropertyUrl(context: Context): String {
    val config = ServiceLocator.getConfig()
    val isDebuggable = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    val base = if (isDebuggable) {
        PreferenceManager.getDefaultSharedPreferences(context).getString("webview_base_url", config.mobileBaseUrl)
            ?: config.mobileBaseUrl
    } else {
        config.mobileBaseUrl
    }
    return base + config.publishPath
}
