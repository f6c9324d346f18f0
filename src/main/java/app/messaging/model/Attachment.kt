/*
 * Holds one file attached to a message, with its thread.
 */
package app.messaging.model

data class Attachment(
    val id: Long,
    val fileName: String,
    val url: String,
    val mimeType: String,
    val messageId: Long,
    val threadId: String
)
