/*
 * Wraps a thread identifier as a JSON object with a single "id" key, named the same for Gson and
 * kotlinx serialization.
 */
package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@KeepGsonModel
@Serializable
data class ThreadRef(
    @SerialName("id")
    @SerializedName("id")
    val id: String,
)
