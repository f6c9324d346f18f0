package app.main.events

/**
 * The sorting options of a list have been loaded; the screen offers them for the user to pick.
 */
data class ListingsLoadedEvent(val listings: List<*>) : UiEvent
