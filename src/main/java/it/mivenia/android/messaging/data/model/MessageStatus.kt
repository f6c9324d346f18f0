package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Whether the receiver has read a message. Each Gson and kotlinx name must stay equal, so both
 * libraries read and write the same strings.
 */
@KeepGsonModel
@Serializable
enum class MessageStatus {

    @SerializedName("read")
    @SerialName("read")
    READ,

    @SerializedName("not-read")
    @SerialName("not-read")
    UNREAD,
}
