package messaging.thread

/** The thread's header, as the screen receives it. */
typealias ThreadsViewState = VisibleItem
