package app.auth

import android.content.Context
import app.login.UserManager

/** Gives the session code the manager of the signed-in user. */
object SessionManager {

    /** The user manager over the app's database, which [context] leads to. */
    @JvmStatic
    fun from(context: Context): UserManager = UserManager(context.applicationContext)
}
