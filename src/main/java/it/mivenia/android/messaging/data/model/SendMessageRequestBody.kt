/*
 * Send payload usable by Gson and kotlinx.serialization; it uses the same JSON keys as
 * SendMessageRequest but carries MessagingContent instead of MessageContent.
 */
package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable

@Serializable
@KeepGsonModel
data class SendMessageRequestBody(
        @SerializedName("from")
        val from: UserId,
        @SerializedName("message")
        val message: MessagingContent,
        @SerializedName("source")
        val source: String = "android",
        @SerializedName("thread")
        val thread: ThreadRef,
        @SerializedName("to")
        val to: List<UserId>
)
