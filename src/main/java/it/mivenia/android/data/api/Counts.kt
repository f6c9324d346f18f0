/*
 * Count model for both Gson and kotlinx.serialization, in which the JSON key "found" maps to
 * total.
 */
package it.mivenia.android.data.api

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@KeepGsonModel
data class Counts(
    @SerializedName("found")
    @SerialName("found")
    val total: Int,
)
