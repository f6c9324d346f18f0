package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable

/**
 * A participant of a thread: who they are, when they last read it, and what kind of user they are.
 */
@Serializable
@KeepGsonModel
data class MessageThreadParticipant(
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("fullName")
    val fullName: String,
    @SerializedName("lastRead")
    val lastRead: Long,
    @SerializedName("type")
    val type: ParticipantType,
    @SerializedName("extra")
    val extra: ParticipantExtraInfo,
)
