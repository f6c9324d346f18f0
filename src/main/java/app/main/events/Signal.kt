package app.main.events

/**
 * Asks the screen to let the user log in before the change they asked for is made.
 */
data object Signal : UiEvent
