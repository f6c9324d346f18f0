/*
 * Reply to a message send, pairing the returned Message with the SendMessageThread summary of its
 * thread.
 */
package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable

@Serializable
@KeepGsonModel
data class SendMessageResponse(
        @SerializedName("message")
        val message: Message,
        @SerializedName("thread")
        val thread: SendMessageThread
)
