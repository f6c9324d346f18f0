package app.main.events

/** Opens the main screen on the messages list. */
data object OpenMessages : UiEvent
