package it.mivenia.android.push.data.api

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel

/**
 * Represents a single notification entry.
 */
@KeepGsonModel
internal data class Push(
    @SerializedName("totAds") private val adsCount: Int,
    @SerializedName("totViews") private val viewsCount: Int,
    @SerializedName("timestamp") private val timestamp: Long,
    @SerializedName("imageUrl") private val imageUrl: String,
) {
}
