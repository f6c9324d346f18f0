package signup

/** A state or an error of a step of the sign-up form. */
sealed interface SignupFormEvent

/** The e-mail step: the [email] typed so far. */
data class EmailFormState(val email: String?) : SignupFormEvent

/** The e-mail is not valid. */
data object EmailError : SignupFormEvent

/**
 * The credentials step: its title ([titleRes], if any), whether the password field shows
 * ([isPasswordVisible]), the [email] and the two consents.
 */
data class CredentialsFormState(
    val titleRes: Int?,
    val isPasswordVisible: Boolean,
    val email: String?,
    val termsAccepted: Boolean,
    val marketingAccepted: Boolean,
) : SignupFormEvent

/** The credentials are not valid; [validation] tells why. */
data class CredentialsError(val validation: CredentialsValidation) : SignupFormEvent

/** Why credentials are not valid: no password, a password too short, whether the terms are accepted. */
data class CredentialsValidation(
    val isMissing: Boolean,
    val isTooShort: Boolean,
    val termsAccepted: Boolean,
)

/** The phone step: the [phone] number and the [countryCode] of its prefix, if known. */
data class PhoneFormState(val phone: String?, val countryCode: String?) : SignupFormEvent

/** The phone number is not valid. */
data object PhoneError : SignupFormEvent

/** The name step: the [firstName] and [lastName] typed so far. */
data class NameFormState(val firstName: String, val lastName: String) : SignupFormEvent

/** The name is not valid; [validation] tells which part. */
data class NameError(val validation: NameValidation) : SignupFormEvent

/** Which parts of a name are not valid. */
data class NameValidation(val isFirstNameInvalid: Boolean, val isLastNameInvalid: Boolean)
