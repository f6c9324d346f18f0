package signin

import app.auth.social.SocialUser

/**
 * What the sign-in flow reports to the login screen that runs it.
 */
interface LoginFragmentListener {
    /** The social account has no user yet: a sign-up starts. */
    fun onSignUpRequested()

    /** The sign-in did not complete. */
    fun onSignInFailed()

    /** The sign-in failed with [error]. */
    fun onError(error: Throwable)

    /** The social account [user] was picked and goes on to the login. */
    fun onCallbackAction(user: SocialUser)

    /** A request started (true) or ended (false). */
    fun onLoadingChanged(isLoading: Boolean)

    fun onFragmentStart()

    fun onFragmentStop()
}
