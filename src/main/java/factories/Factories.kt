package factories

import android.content.Context
import app.log.AppHelpers
import app.login.UserManager
import app.prefs.Preferences
import app.search.serialization.SearchRepository
import app.tracking.TrackingDelegate
import com.google.android.gms.internal.measurement.I1_2
import config.AppConfig
import di.PreferencesModule
import it.mivenia.android.database.ImmoContentProvider

/** Builds the stores and repositories that the main screen hands to its presenter. */
object Factories {

    /** The user's saved searches, kept on the device and with the search service. */
    @JvmStatic
    fun trackingManager(context: Context, config: AppConfig): SearchRepository =
        PreferencesModule.userPreferences(context, config)

    /** The user's messaging state, which the main screen brings up to date after a login. */
    @JvmStatic
    fun messagesManager(context: Context): Preferences = MessagingState(context.applicationContext)

    /** The handle of the map style that the main screen's presenter keeps. */
    @JvmStatic
    fun bundleResultActions(context: Context): I1_2 = AppHelpers.createStyleHandle(context)

    /** The repository of the user's profile that the main screen's presenter keeps. */
    @JvmStatic
    fun savedSearchesManager(context: Context): TrackingDelegate = AppHelpers.createSearchStore(context)

    /**
     * The user's messaging state: [refresh] asks the server for it again through a sync, [notify]
     * tells the screens that show the messages; at the logout the screens are told that it is gone.
     */
    private class MessagingState(private val context: Context) : Preferences {

        override fun reset() {
            context.contentResolver.notifyChange(ImmoContentProvider.messagesUri, null)
        }

        override fun update(refresh: Boolean, notify: Boolean) {
            if (refresh) {
                UserManager(context).scheduleSync()
            }
            if (notify) {
                context.contentResolver.notifyChange(ImmoContentProvider.messagesUri, null)
            }
        }
    }
}
