package preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/** The app's default shared preferences, where the search screens keep what they remember. */
class AppPreferences(context: Context) {

    private val appContext = context.applicationContext

    fun getPreferences(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext)
}
