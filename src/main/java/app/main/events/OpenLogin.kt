package app.main.events

/** Opens the login. */
data object OpenLogin : UiEvent
