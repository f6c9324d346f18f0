package auth.error

/**
 * The registration could not reach the service.
 */
data object NetworkErrorMessage : ErrorMessage
