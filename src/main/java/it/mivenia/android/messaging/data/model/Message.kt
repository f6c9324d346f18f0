package it.mivenia.android.messaging.data.model

import kotlinx.serialization.Serializable

/**
 * A message of a thread as the messaging service sends it: who wrote it, its text as plain text
 * and as HTML, when it was written, its status, its files and the data of a visit it asks for.
 */
@Serializable
data class Message(
    val id: Long,
    val author: String,
    val textPlain: String? = null,
    val textHtml: String? = null,
    val createdAt: Long,
    val status: MessageStatus,
    val attachments: List<Attachment>,
    val data: Data? = null,
)
