package app.contact

import app.auth.social.Provider
import app.auth.social.SocialUser

/**
 * The contact details that a social sign-up leaves for the contact forms: the social user with the
 * name, surname and e-mail it carried, the phone and message not yet given, the provider it signed
 * in with and whether the details were confirmed.
 */
data class LoginContactInfo(
    val user: SocialUser,
    val name: String,
    val surname: String,
    val email: String,
    val phone: String?,
    val message: String?,
    val loginProvider: Provider,
    val confirmed: Boolean,
)
