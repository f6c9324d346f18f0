package app.main.events

/** Closes the screen with no further navigation. */
data object Close : UiEvent
