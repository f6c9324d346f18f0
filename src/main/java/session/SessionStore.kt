package session

import android.content.Context
import android.content.SharedPreferences
import app.login.UserManager
import com.google.android.gms.internal.measurement.I1_2

/**
 * The user's session on this device: kept in the app's session preferences, with the location
 * helpers and the tracking request builder ([tracker]) that go with it.
 */
class SessionStore {

    lateinit var context: Context

    var geoUtils: Any? = null

    var tracker: I1_2? = null

    /** What builds the requests of the session: its [tracker]. */
    val requestBuilder: I1_2?
        get() = tracker

    /** The preferences the session is kept in. */
    fun getPreferences(): SharedPreferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /** The same as [getPreferences]. */
    fun getStore(): SharedPreferences = getPreferences()

    companion object {
        private const val PREFERENCES = "session_store"

        /** The id of the user logged in on this device, or null without one. */
        @JvmStatic
        fun userId(context: Context): String? = UserManager(context).getCurrentUser()?.getId()?.toString()
    }
}
