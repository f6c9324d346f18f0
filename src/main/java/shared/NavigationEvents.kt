package shared

/** A screen that a list of messaging threads asks to open: [app.main.events.UiEvent]. */
typealias NavigationEvent = app.main.events.UiEvent

/** Opens the conversation of a thread: [app.main.events.OpenMessagingThread]. */
typealias OpenThread = app.main.events.OpenMessagingThread

/** Opens the locality search, to start a new search: [app.main.events.OpenLocality]. */
typealias SelectLocality = app.main.events.OpenLocality
