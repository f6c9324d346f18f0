package app.main.events

/** The user logged in: the action that waited for the login goes on. */
data object LoginCompleted : UiEvent
