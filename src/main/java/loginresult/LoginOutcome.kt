package loginresult

/** How a login screen ended: [success] when the user logged in. */
data class LoginOutcome(val success: Boolean)
