package app.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Keys of the settings kept in the preferences data store.
 */
object SettingsKeys {

    /** The setting the user selected. */
    @JvmField
    val selectedKey: Preferences.Key<String> = stringPreferencesKey("selected_setting")
}
