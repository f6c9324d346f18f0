package settings

import androidx.preference.PreferenceManager
import it.mivenia.android.domain.ServiceLocator

/**
 * The app's stored settings.
 */
object SettingsStore {

    /**
     * Every stored setting, by key.
     */
    val values: Map<String, *>
        get() = PreferenceManager.getDefaultSharedPreferences(ServiceLocator.application).all
}
