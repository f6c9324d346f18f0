package login

/**
 * How the login screen ended: [isSuccess] when the user logged in.
 */
data class LoginResultOutcome(val isSuccess: Boolean)
