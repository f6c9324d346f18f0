package app.main.events

/** Opens the home screen, clearing the screens above it. */
data object OpenHome : UiEvent
