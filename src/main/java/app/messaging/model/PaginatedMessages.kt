/*
 * One page of messages plus the total count across pages.
 */
package app.messaging.model

data class PaginatedMessages(
    val messages: MutableList<Message>,
    val total: Int
)
