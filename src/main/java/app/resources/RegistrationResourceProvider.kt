package app.resources

/**
 * Texts that the registration shows and that depend on the market.
 */
interface RegistrationResourceProvider {

    /** The address that a user whose account is disabled can write to. */
    val contactEmail: String
}
