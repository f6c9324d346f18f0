// Stands for the Facebook SDK's anonymous app device id (AppEventsLogger.getAnonymousAppDeviceGUID),
// which no registry here serves to this build: a random id made once and kept in the preferences.
package device

import android.content.Context
import java.util.UUID

object DeviceIdentity {

    private const val PREFERENCES = "com.facebook.sdk.appEventPreferences"
    private const val KEY = "anonymousAppDeviceGUID"

    /** The id kept for this install, made and stored on first use. */
    @JvmStatic
    @Synchronized
    fun anonymousId(context: Context): String {
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        preferences.getString(KEY, null)?.let { return it }
        val id = "XZ" + UUID.randomUUID().toString()
        preferences.edit().putString(KEY, id).apply()
        return id
    }
}
