package auth

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.login.UserManager

/** Provides what the account calls work with: the app's settings and the user's session. */
object AuthModule {

    @JvmStatic
    fun appSettings(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

    @JvmStatic
    fun userCache(context: Context): UserManager = UserManager(context.applicationContext)

    /** Reads the signed-in user into the session's cache before the account calls need it. */
    @JvmStatic
    fun prepare(context: Context) {
        userCache(context).currentUser
    }
}
