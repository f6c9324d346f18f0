package messages

import app.login.UserManager

/**
 * Gate of the messages screen: with a signed-in user the threads load, otherwise the login
 * starts, and the threads load once it succeeds.
 */
internal class AdDetailCompanion(
    private val userManager: UserManager,
    private val requestLogin: () -> Any?,
    private val onLoggedIn: (Any?) -> Any?,
) {

    fun checkLogin() {
        if (userManager.getCurrentUser()?.isLogged == true) {
            onLoggedIn(true)
        } else {
            requestLogin()
        }
    }

    fun onLoginSucceeded() {
        onLoggedIn(true)
    }
}
