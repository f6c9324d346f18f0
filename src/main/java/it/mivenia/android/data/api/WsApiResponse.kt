/*
 * Generic response envelope read by Gson and kotlinx.serialization, holding an optional message,
 * results of type T and a Counts object.
 */
package it.mivenia.android.data.api

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so kotlinx.serialization accepts payloads that omit any of these
 * keys.
 */
@Serializable
@KeepGsonModel
data class WsApiResponse<T>(
    @SerializedName("message")
    @SerialName("message")
    val message: String? = null,
    @SerializedName("results")
    @SerialName("results")
    val results: T? = null,
    @SerializedName("counts")
    @SerialName("counts")
    val count: Counts? = null,
)
