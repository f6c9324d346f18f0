/*
 * Response model read through Gson keys "uuid" and "lastRead". kotlinx falls back to the identical
 * property names, so both libraries agree.
 */
package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable

@KeepGsonModel
@Serializable
data class UpdateMessageResponse(
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("lastRead")
    val lastRead: Long,
)
