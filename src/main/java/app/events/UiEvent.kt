package app.events

/** A route that a screen's view model sends to its screen: the same as [app.main.events.UiEvent]. */
typealias UiEvent = app.main.events.UiEvent
