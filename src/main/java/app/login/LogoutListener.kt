package app.login

import it.mivenia.android.model.entity.User

/** Told when the signed-in user changes and when they log out. */
interface LogoutListener {

    /** [user] signed in or was stored again, with the [session] it came with, if any. */
    fun onUserChanged(user: User, session: Any?)

    /** The user logged out; their data on the device is gone. */
    fun onLogout()
}
