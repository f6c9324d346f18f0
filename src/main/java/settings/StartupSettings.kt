package settings

import android.content.SharedPreferences

/**
 * The settings read when the app starts, from [preferences]: with the dummy database the ads come
 * from a prepared local copy instead of the user's own data.
 */
class StartupSettings(private val preferences: SharedPreferences) {

    val isDummyDatabaseEnabled: Boolean
        get() = preferences.getBoolean("dummy_database_enabled", false)
}
