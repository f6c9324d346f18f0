/*
 * Request payload for sending a message, mapped to JSON through Gson field names; it carries no
 * kotlinx.serialization annotation.
 */
package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class SendMessageRequest(
    @SerializedName("from")
    val from: UserId,
    @SerializedName("message")
    val message: MessageContent,
    @SerializedName("source")
    val source: String = "android",
    @SerializedName("thread")
    val thread: ThreadRef,
    @SerializedName("to")
    val to: List<UserId>,
)
