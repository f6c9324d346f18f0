/*
 * Holds one user uuid. UpdateMessageRequestBody and UserReportFormModel nest it under the key
 * "user".
 */
package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable

@KeepGsonModel
@Serializable
data class UserId(
    @SerializedName("uuid")
    val uuid: String
)
