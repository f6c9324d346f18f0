/*
 * Describes a thread report: threadId maps to the JSON key "id", and status carries a
 * MessageThreadStatusType.
 */
package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because note defaults to null, kotlinx accepts input that omits it.
 */
@KeepGsonModel
@Serializable
data class UserReportForm(
    @SerializedName("id")
    @SerialName("id")
    val threadId: String,
    @SerializedName("status")
    val status: MessageThreadStatusType,
    @SerializedName("note")
    val note: String? = null,
)
