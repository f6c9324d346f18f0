package it.mivenia.android.flags

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * RemoteConfig flag to specify custom order and max amount
 * for ad features to display.
 *
 * @property order  list of ordered ad features names.
 * @property maxItems max limit of ad features to display.
 */
@Serializable
@KeepGsonModel
data class AdFeaturesOrderSpecsFlag(
    @SerializedName("order")
    val order: List<String> = listOf(),
    @SerializedName("max_count")
    @SerialName("max_count")
    val maxItems: Int = 0,
)
