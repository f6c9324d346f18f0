package contact

/** Opens a conversation with an advertiser: the same as [MessagingHandler]. */
typealias MessagingNavigator = MessagingHandler
