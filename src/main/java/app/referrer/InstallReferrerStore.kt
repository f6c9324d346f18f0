package app.referrer

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri

/**
 * Where the install referrer that Google Play reports is kept: when the install began, when the
 * referrer link was clicked (both in seconds), the referrer itself and its UTM parameters.
 */
class InstallReferrerStore(context: Context) {

    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /** The stored values, under install_begin_seconds, referrer_click_seconds, install_referrer and utm_*. */
    fun getPreferences(): SharedPreferences = preferences

    fun storeInstallBeginSeconds(seconds: Long) {
        preferences.edit().putLong("install_begin_seconds", seconds).apply()
    }

    fun storeReferrerClickSeconds(seconds: Long) {
        preferences.edit().putLong("referrer_click_seconds", seconds).apply()
    }

    /**
     * Stores [referrer], a query string such as "utm_source=google-play&utm_medium=organic", and
     * each UTM parameter that it carries (a missing one is stored as null).
     */
    fun storeReferrer(referrer: String?) {
        val query = if (referrer != null) Uri.parse("?$referrer") else null
        val editor = preferences.edit().putString("install_referrer", referrer)
        for (key in UTM_KEYS) {
            editor.putString(key, query?.getQueryParameter(key))
        }
        editor.apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "install_referrer"
        val UTM_KEYS = arrayOf("utm_id", "utm_source", "utm_medium", "utm_campaign", "utm_term", "utm_content")
    }
}
