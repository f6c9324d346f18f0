package auth

import app.auth.social.SocialUser

/**
 * A screen that signs the user in and shows how the sign-in goes.
 */
interface AuthView {

    /** The user is signed in. */
    fun onLoginSucceeded()

    /** Shows or hides the sign-in's progress. */
    fun setLoading(loading: Boolean)

    /** The social account [user] has no account in the app yet, so it has to register first. */
    fun onUserNotRegistered(user: SocialUser)

    /** The social sign-in created the account, and the sign-up has to be completed. */
    fun onSignupRequired()
}
