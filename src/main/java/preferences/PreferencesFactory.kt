package preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * Opens the app's preference stores.
 */
object PreferencesFactory {

    /**
     * The private store called [name], or the app's default store when name is null.
     */
    @JvmStatic
    fun create(context: Context, name: String?): SharedPreferences =
        if (name == null) {
            PreferenceManager.getDefaultSharedPreferences(context)
        } else {
            context.getSharedPreferences(name, Context.MODE_PRIVATE)
        }
}
