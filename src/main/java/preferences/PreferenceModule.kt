package preferences

import android.content.Context
import androidx.preference.PreferenceManager
import kotlinx.coroutines.Dispatchers
import support.PreferenceStore

/** Provides the preferences of the app. */
object PreferenceModule {

    /** The app's default preferences, read and written on the IO dispatcher. */
    @JvmStatic
    fun providePreferenceStore(context: Context): PreferenceStore =
        PreferenceStore(Dispatchers.IO, PreferenceManager.getDefaultSharedPreferences(context.applicationContext))
}
