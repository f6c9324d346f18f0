/*
 * A Gson-mapped reply with a numeric code and a message text, read from the JSON code and message
 * fields.
 */
package it.mivenia.android.geocoder.data

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class AutocompleteTrackResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String
)
