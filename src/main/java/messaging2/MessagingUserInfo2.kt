package messaging2

/** The messaging user's id and unread thread count, as the messaging repository hands them on. */
typealias MessagingUserInfo2 = MessagingUserInfo
