package auth.error

/**
 * The service refused the registration.
 */
data object ServerErrorMessage : ErrorMessage
