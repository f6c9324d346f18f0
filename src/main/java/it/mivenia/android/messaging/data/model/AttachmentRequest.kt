package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A file sent with a message: its [meta] description and its encoded [payload].
 */
@Serializable
@KeepGsonModel
data class AttachmentRequest(
    @SerializedName("meta")
    val meta: Meta,
    @SerializedName("payload")
    val payload: String,
) {
    /**
     * The payload's encoding, media type, file name and size. The encoding may be left out, and is
     * then [BASE64].
     */
    @Serializable
    @KeepGsonModel
    data class Meta(
        @SerialName("content_transfer_encoding")
        @SerializedName("content_transfer_encoding")
        val contentTransferEncoding: String = BASE64,
        @SerialName("content_type")
        @SerializedName("content_type")
        val contentType: String,
        @SerializedName("filename")
        val filename: String,
        @SerializedName("size")
        val size: String,
    ) {
        companion object {
            const val BASE64 = "base64"
        }
    }
}
