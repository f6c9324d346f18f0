package app.signin

import androidx.fragment.app.FragmentActivity
import app.auth.social.SocialUser

/**
 * The Google sign-in service that the mobile services give the login screens
 * (AnalyticsSetup.createTracker builds [app.googlesignin.GoogleSignInHelper]).
 */
interface SignInProvider {

    /** Builds the sign-in clients for [activity]; must run before the other calls. */
    fun initialize(activity: FragmentActivity)

    /** Signs the Google account out of the one-tap client. */
    fun signOut()

    /**
     * Takes the result of the sign-in screen that the login screen launched: the social user that
     * signed in, or null when none did.
     */
    fun handleSignInResult(result: Any?): SocialUser?
}
