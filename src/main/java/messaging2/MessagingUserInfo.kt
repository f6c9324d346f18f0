/*
 * Pairs a user id with that user's unread thread count, with no Parcel support.
 */
package messaging2

data class MessagingUserInfo(
    val userId: String,
    val unreadThreads: Int,
)
