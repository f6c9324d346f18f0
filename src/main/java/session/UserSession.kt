package session

import android.content.Context
import app.login.UserManager
import app.login.UserProvider
import it.mivenia.android.model.entity.User

/**
 * The session of the signed-in user. A user saved for good is stored through the user manager and
 * stays signed in across launches; a user saved for the session only is kept in memory until the
 * session is reset. The account settings that came with the sign-in are kept with the session.
 */
class UserSession(context: Context) : UserProvider {

    private val userManager = UserManager(context)

    private var sessionUser: User? = null

    private var accountSettings: Any? = null

    /** The user of the session: one saved for the session only, else the stored signed-in user. */
    override fun getCurrentUser(): User? = sessionUser ?: userManager.getCurrentUser()

    /** Whether a user is signed in. */
    fun isAvailable(): Boolean = getCurrentUser()?.isLogged == true

    /** Forgets the user and the settings kept for the session only. */
    fun reset() {
        sessionUser = null
        accountSettings = null
    }

    /** Signs [user] in for good: it becomes the stored current user. */
    fun saveUser(user: User) {
        sessionUser = null
        userManager.swapToLoggedInUser(user)
    }

    /** Signs [user] in for this session only: nothing is stored. */
    fun saveSessionUser(user: User) {
        sessionUser = user
    }

    /** Keeps the account [settings] that came with the sign-in. */
    fun saveAccountSettings(settings: Any) {
        accountSettings = settings
    }

    /** Signs [user] in for good, as a new registration does; see [saveUser]. */
    fun setUser(user: User) = saveUser(user)

    /** What the session came with, for the listeners of the user's changes: its account settings. */
    fun session(): Any? = accountSettings

    /** The session's state, as [session]. */
    fun state(): Any? = session()
}
