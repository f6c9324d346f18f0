package messages

/** The list of the user's message threads, which hosts the thread open beside it. */
typealias MessagesFragment = MessagingThreadsFragment
