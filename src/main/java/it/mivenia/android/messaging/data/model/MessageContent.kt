package it.mivenia.android.messaging.data.model

import android.net.Uri
import okhttp3.MediaType

/**
 * A message to send: its text [content], the files attached to it and where it comes from.
 */
data class MessageContent(
    val content: Content,
    val attachments: List<Attachment>,
    val source: Source,
) {
    /** The text of the message, as plain text and as HTML. */
    data class Content(
        val textPlain: String,
        val textHtml: String,
    )

    /** A file attached to the message: where to read it, its type, name and size in bytes. */
    data class Attachment(
        val uri: Uri,
        val mediaType: MediaType,
        val name: String,
        val size: Long,
    )

    /** The app the message is sent from. */
    data class Source(
        val medium: String = "android",
    )
}
