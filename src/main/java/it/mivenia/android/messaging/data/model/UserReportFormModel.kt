/*
 * Top-level report payload holding a user plus the report form, with the form serialized under the
 * key "thread" rather than its property name.
 */
package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@KeepGsonModel
@Serializable
data class UserReportFormModel(
    @SerializedName("user")
    val user: UserId,
    @SerialName("thread")
    @SerializedName("thread")
    val userReportForm: UserReportForm,
)
