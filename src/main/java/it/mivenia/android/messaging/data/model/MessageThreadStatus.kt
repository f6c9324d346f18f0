package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable

/**
 * Status of a thread. The service sends either the bare [type] or an object that also gives the
 * [reason]; see [MessageThreadStatusSerializer] and [MessageThreadStatusAdapterFactory].
 */
@Serializable
@KeepGsonModel
data class MessageThreadStatus(
    @SerializedName("type")
    val type: MessageThreadStatusType,
    @SerializedName("reason")
    val reason: String? = null,
)
