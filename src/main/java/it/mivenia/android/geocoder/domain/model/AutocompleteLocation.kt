/*
 * Coordinates from the JSON, where Gson maps the short lat and lng keys to latitude and longitude.
 */
package it.mivenia.android.geocoder.domain.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class AutocompleteLocation(
    @SerializedName("lat") val latitude: Double,
    @SerializedName("lng") val longitude: Double
)
