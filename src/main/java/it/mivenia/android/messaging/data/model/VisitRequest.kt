/*
 * Holds a visit request: lists of visitDays and visitTimetables strings, a visitType, two boolean
 * flags and a note. Each property keeps the same key under kotlinx.serialization and, through
 * @SerializedName, under Gson. None has a default, so kotlinx.serialization treats all six as
 * required.
 */
package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable

@Serializable
@KeepGsonModel
data class VisitRequest(
    @SerializedName("visitDays") val visitDays : List<String>,
    @SerializedName("visitTimetables") val visitTimetables : List<String>,
    @SerializedName("visitType") val visitType : String,
    @SerializedName("atAnyTime") val atAnyTime : Boolean,
    @SerializedName("asSoonAsPossible") val asSoonAsPossible : Boolean,
    @SerializedName("note") val note : String,
)
