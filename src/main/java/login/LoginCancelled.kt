package login

/** The event of a login screen whose login the user left without logging in. */
data object LoginCancelled : LoginUiEvent
