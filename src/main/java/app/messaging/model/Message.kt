/*
 * One chat message: direction, text, read state, attachments and optional data;
 * unreadMessagesFromThis is mutable.
 */
package app.messaging.model

import messaging2.MessageDirection

data class Message(
    val id: Long,
    val direction: MessageDirection,
    val text: String,
    val timestamp: Long,
    val isRead: Boolean,
    val attachments: ArrayList<Attachment>,
    val data: Data?,
    var unreadMessagesFromThis: Int = 0
)
