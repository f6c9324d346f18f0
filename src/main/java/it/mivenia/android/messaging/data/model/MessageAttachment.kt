package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable

/**
 * A file attached to a message: where to download it, what it is, and the message and thread it
 * belongs to. Every field is required.
 */
@Serializable
@KeepGsonModel
data class MessageAttachment(
    @SerializedName("id")
    val id: Long,
    @SerializedName("filename")
    val filename: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("mimeType")
    val mimeType: String,
    @SerializedName("message")
    val message: MessageRef,
    @SerializedName("thread")
    val thread: ThreadRef,
)
