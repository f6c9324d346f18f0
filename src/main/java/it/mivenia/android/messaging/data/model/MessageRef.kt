package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable

/**
 * Reference to a message by its id, as an attachment carries it.
 */
@Serializable
@KeepGsonModel
data class MessageRef(
    @SerializedName("id")
    val id: Long,
)
