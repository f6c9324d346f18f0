package messaging

/** The list of the user's messaging threads: [messages.MessagingThreadsFragment]. */
typealias ThreadListFragment = messages.MessagingThreadsFragment
