/*
 * Thread summary returned after a send; id, createdAt and updatedAt have no defaults, so
 * kotlinx.serialization requires each key when decoding.
 */
package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable

@Serializable
@KeepGsonModel
data class SendMessageThread(
        @SerializedName("id")
        val id: String,
        @SerializedName("createdAt")
        val createdAt: Long,
        @SerializedName("updatedAt")
        val updatedAt: Long,
)
