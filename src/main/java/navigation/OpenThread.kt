package navigation

/** A deep link resolved to a messaging thread: opens it. */
typealias OpenThread = app.main.events.OpenMessagingThread
