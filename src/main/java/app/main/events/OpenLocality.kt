package app.main.events

/**
 * Asks the screen to open the locality search, to start a new search.
 */
data object OpenLocality : UiEvent
