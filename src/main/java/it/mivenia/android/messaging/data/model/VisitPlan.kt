/*
 * Describes a planned visit with separate agent and guest links and a note. Its date-time and type
 * are kept as raw strings, and every field is non-null with no default.
 */
package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable

@KeepGsonModel
@Serializable
data class VisitPlan(
    @SerializedName("agentLink")
    val agentLink: String,
    @SerializedName("guestLink")
    val guestLink: String,
    @SerializedName("note")
    val note: String,
    @SerializedName("visitDateTime")
    val visitDateTime: String,
    @SerializedName("visitType")
    val visitType: String,
)
