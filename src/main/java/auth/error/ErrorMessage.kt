package auth.error

/**
 * Why a registration failed, as the registration screen tells the user.
 */
sealed interface ErrorMessage
