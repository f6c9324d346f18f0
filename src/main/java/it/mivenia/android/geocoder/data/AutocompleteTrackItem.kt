/*
 * Holds a requestId and key pair, which Gson converts to and from JSON under those field names.
 */
package it.mivenia.android.geocoder.data

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class AutocompleteTrackItem(
    @SerializedName("requestId") val requestId: String,
    @SerializedName("key") val key: String
)
