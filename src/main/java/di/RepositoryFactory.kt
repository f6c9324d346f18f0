package di

import android.content.Context
import android.preference.PreferenceManager
import app.environment.AppConfig
import app.helpers.BaseGeoManager
import app.tracking.TrackingDelegate
import prefs.PreferencesStore
import storage.SharedPreferencesHolder

/** Builds the stores the ad detail keeps the user's visits and preferences in. */
object RepositoryFactory {

    /**
     * The check of the one-tap sign-in prompt that the ad detail runs on each visit (the prompt
     * role of TrackingDelegate): the signed-in user, [config]'s flag, and the preferences that keep
     * when the prompt last showed.
     */
    @JvmStatic
    fun adRepository(context: Context, config: AppConfig): TrackingDelegate =
        BaseGeoManager.createSyncManager(context, config).apply {
            helper = PreferencesStore(SharedPreferencesHolder(PreferenceManager.getDefaultSharedPreferences(context)))
        }
}
