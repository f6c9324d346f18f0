package threadui

/** The events a message thread screen sends to its fragment. */
typealias UiEvent = app.main.events.UiEvent
