package app.facebook

import app.auth.social.SocialUser
import app.logging.AppLogger
import app.login.LoginFragment
import com.facebook.FacebookCallback
import com.facebook.login.LoginResult
import login.LoadingState2

/**
 * Receives the outcome of the Facebook login started from [fragment]. A finished login signs its
 * user in to the app through the screen's social login, as the one-tap sign-in does with Google's
 * token; a cancelled login puts the login screen back to idle.
 */
class TokenExpirationChecker(private val fragment: LoginFragment) : FacebookCallback<LoginResult> {

    override fun onSuccess(result: LoginResult) {
        AppLogger.debug("LoginDelegate", "Facebook login succeeded")
        val accessToken = result.accessToken
        val claims = result.authenticationToken?.claims
        val socialUser = SocialUser(
            claims?.optString("given_name")?.ifEmpty { null },
            claims?.optString("family_name")?.ifEmpty { null },
            claims?.optString("email")?.ifEmpty { null },
            accessToken.userId,
            "oauth2",
            "social",
            "facebook",
            // The OpenID id token, which the app's service can verify, where the login gave one.
            result.authenticationToken?.token ?: accessToken.token
        )
        fragment.viewModel.loginWithSocialUser(socialUser)
    }

    override fun onCancel() {
        AppLogger.debug("LoginDelegate", "Facebook login cancelled")
        fragment.viewModel.mutableUiStateFlow.value = LoadingState2
    }
}
