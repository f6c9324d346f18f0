package ad

import androidx.preference.PreferenceManager
import it.mivenia.android.domain.ServiceLocator
import settings.StartupSettings

/**
 * Whether the ads come from the prepared local copy instead of the user's own data: the
 * "dummy_database_enabled" switch of the app's default preferences (off unless set).
 */
val StartupSettings.isDummyDatabaseEnabled: Boolean
    get() = PreferenceManager.getDefaultSharedPreferences(ServiceLocator.application)
        .getBoolean("dummy_database_enabled", false)
