package messaging.thread

/** The header of a thread: who the other side is, as the toolbar shows it. */
typealias ThreadHeaderInfo = VisibleItem
