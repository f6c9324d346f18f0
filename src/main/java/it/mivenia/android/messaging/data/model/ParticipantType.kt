/*
 * Kinds of messaging participant; each SerializedName equals its constant name, so Gson and
 * kotlinx.serialization use the same strings.
 */
package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable

@Serializable
@KeepGsonModel
enum class ParticipantType {
    @SerializedName("PRIVATE")
    PRIVATE,
    @SerializedName("AGENT")
    AGENT,
    @SerializedName("AGENCY")
    AGENCY
}
