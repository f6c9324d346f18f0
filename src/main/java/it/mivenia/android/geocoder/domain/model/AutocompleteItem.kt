/*
 * One autocomplete result as Gson reads it: formatted_address maps to formattedAddress, next to
 * the address, context and type strings and a nested geometry holding the coordinates.
 */
package it.mivenia.android.geocoder.domain.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class AutocompleteItem(
    @SerializedName("formatted_address") val formattedAddress: String,
    @SerializedName("address") val address: String,
    @SerializedName("context") val context: String,
    @SerializedName("geometry") val geometry: AutocompleteGeometry,
    @SerializedName("type") val type: String
)
