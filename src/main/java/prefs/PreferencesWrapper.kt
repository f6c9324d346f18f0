package prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * The app's default shared preferences, opened on first use.
 */
class PreferencesWrapper(context: Context) {

    private val appContext = context.applicationContext

    val preferences: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(appContext)
    }
}
