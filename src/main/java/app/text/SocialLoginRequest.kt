package app.text

import app.auth.social.Provider
import app.auth.social.SocialUser

/**
 * A login with the social account [user], from the installation [installationId]: what the
 * social sign-in gave, before it is sent to the auth service.
 */
data class SocialLoginRequest(
    val user: SocialUser,
    val installationId: String,
) {

    /** The provider the user signed in with. */
    val loginProvider: Provider
        get() = user.getProvider()

    /** The social sign-in's token, or null when it gave none. */
    val token: String?
        get() = user.token
}
