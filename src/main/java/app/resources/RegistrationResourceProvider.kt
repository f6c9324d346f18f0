package app.resources

/**
 * Texts that the registration shows and that depend on the market.
 */
interface RegistrationResourceProvider {

    /** The address that a user whose account is disabled can write to. */
    fun getContactEmail(): String
}

/** The address that a user whose account is disabled can write to ([RegistrationResourceProvider.getContactEmail]). */
val RegistrationResourceProvider.contactEmail: String
    get() = getContactEmail()
