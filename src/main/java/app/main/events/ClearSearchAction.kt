package app.main.events

/**
 * Leaves the current search and goes back to a new, empty one.
 */
object ClearSearchAction : UiEvent
