package mapping

import app.auth.model.RegistrationRequest
import registration.RegistrationFormModel

/** Turns the registration form into the request that the auth service is asked for. */
object RegistrationMappers {

    /**
     * The registration of the form's user: the e-mail, password, name, surname and phone entered,
     * the commercial consent, and the account type and token of the social profile it comes from,
     * if any.
     */
    @JvmStatic
    fun toRequest(form: RegistrationFormModel): RegistrationRequest = RegistrationRequest(
        email = form.email,
        password = form.password,
        name = form.name,
        surname = form.surname,
        phonePrefix = form.prefix,
        phone = form.phone,
        commercialConsent = form.promoUpdateEnabled,
        accountType = form.socialUser?.accountType,
        token = form.socialUser?.token,
    )
}
