package login

/** The state of a login screen once the user has logged in. */
data object LoginCompleted : LoginUiState
