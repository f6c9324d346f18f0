package app.request

import app.auth.social.SocialUser

/**
 * The data of a completed registration, sent to activate the new account: what the user entered,
 * and the social account it came from, if any.
 */
data class CompletedActivateEmail(
    val email: String,
    val name: String,
    val surname: String,
    val prefix: String,
    val phone: String?,
    val password: String?,
    val promoUpdateEnabled: Boolean,
    val socialUser: SocialUser?
)
