package mapping

import app.text.SocialLoginRequest
import registration.RegistrationRequest
import app.auth.model.RegistrationRequest as RegistrationBody
import app.auth.model.SocialLoginRequest as SocialLoginBody

/** Turns the answers of a social sign-in into the requests that follow it. */
object LoginMappers {

    /**
     * The registration of a user whom the social sign-in found but the service does not know yet:
     * the social profile's name, surname and e-mail, with its token and no password.
     */
    @JvmStatic
    fun toRegistrationRequest(login: SocialLoginRequest): RegistrationRequest {
        val user = login.user
        val body = RegistrationBody(
            email = user.mail.orEmpty(),
            password = null,
            name = user.name.orEmpty(),
            surname = user.surname.orEmpty(),
            phonePrefix = null,
            phone = null,
            commercialConsent = false,
            accountType = user.accountType,
            token = user.token,
        )
        return RegistrationRequest(user, body)
    }

    /**
     * The body of the login with the social account of [login]: the account's kind, id and token
     * as the social sign-in gave them, from this installation. The token must be there.
     */
    @JvmStatic
    fun toSocialLoginRequest(login: SocialLoginRequest): SocialLoginBody {
        val user = login.user
        return SocialLoginBody(
            accountType = user.accountType,
            mode = user.mode,
            type = user.type,
            userId = user.userId,
            token = login.token!!,
            installationId = login.installationId,
        )
    }
}
