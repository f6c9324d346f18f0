/*
 * Request body pairing a user, a thread reference and a nested timestamp object. The property
 * updatedAt is written under the JSON key "message", not under its own name.
 */
package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@KeepGsonModel
@Serializable
data class UpdateMessageRequestBody(
    @SerializedName("user")
    val user: UserId,
    @SerialName("message")
    @SerializedName("message")
    val updatedAt: UpdatedAt,
    @SerializedName("thread")
    val thread: ThreadRef
) {
    /**
     * Its single field is written as "sentAt" by both serializers.
     */
    @KeepGsonModel
    @Serializable
    data class UpdatedAt(
        @SerialName("sentAt")
        @SerializedName("sentAt")
        val updatedAtTimestampSeconds: Long
    )
}
