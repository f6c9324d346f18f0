/*
 * Wraps the JSON geometry object, whose location field Gson maps to an AutocompleteLocation.
 */
package it.mivenia.android.geocoder.domain.model

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class AutocompleteGeometry(
    @SerializedName("location") val location: AutocompleteLocation
)
