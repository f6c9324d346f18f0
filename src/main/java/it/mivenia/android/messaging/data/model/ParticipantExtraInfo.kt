/*
 * Optional profile details for a messaging participant, read by Gson or kotlinx.serialization;
 * every field defaults to null, so kotlinx decoding accepts missing keys.
 */
package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable

@Serializable
@KeepGsonModel
data class ParticipantExtraInfo(
        @SerializedName("avatar")
        val avatar: String? = null,
        @SerializedName("city")
        val city: String? = null,
        @SerializedName("agency")
        val agency: String? = null
)
