package it.mivenia.android.messaging.data.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.Serializable

/**
 * The listing a message refers to. All fields are optional.
 */
@Serializable
@KeepGsonModel
data class Estate(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("ref")
    val ref: String? = null,
    @SerializedName("url")
    val url: String? = null,
)
