package app.repository

/**
 * The state of a registration that is being filled in, kept across its steps.
 */
interface RegistrationRepository
