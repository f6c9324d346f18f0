package messaging.thread

/** A thread that the service blocked, with the text to show. */
typealias SystemBlockedNotice = SystemBlocked
