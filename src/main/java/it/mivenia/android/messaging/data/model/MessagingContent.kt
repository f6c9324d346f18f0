package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable

/**
 * Local model used to send an encoded [Message] object.
 *
 * @property content   the actual mail content of the message.
 * @property attachments an optional array of [MessageAttachment] or empty if not available.
 * @property source    defines the source of the message.
 */
@Serializable
@KeepGsonModel
data class MessagingContent(
    @SerializedName("content")
    val content: Content,
    @SerializedName("attachments")
    val attachments: List<MessageAttachment>,
    @SerializedName("source")
    val source: Source
) {

    /**
     * Local model used to send an encoded [Message] object.
     *
     * @property textPlain  actual string to send in the message.
     */
    @Serializable
    @KeepGsonModel
    data class Content(
        @SerializedName("text_plain")
        val textPlain: String,
        @SerializedName("text_html")
        val textHtml: String,
        @SerializedName("raw")
        val raw: String
    )

    /**
     * Local source of a message.
     *
     * @property medium medium of the source.
     */
    @Serializable
    @KeepGsonModel
    data class Source(
        @SerializedName("medium")
        val medium: String = "android"
    )

}
