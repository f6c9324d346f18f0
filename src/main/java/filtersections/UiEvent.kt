package filtersections

/** What opening a filter section does: the screen events of the main screen. */
typealias UiEvent = app.main.events.UiEvent
