/*
 * Gson maps an autocomplete reply onto this: the list of results, a status string and the
 * requestId, each keyed by its JSON field name.
 */
package it.mivenia.android.geocoder.data

import com.google.gson.annotations.SerializedName
import it.mivenia.android.annotations.minification.KeepGsonModel
import it.mivenia.android.geocoder.domain.model.AutocompleteItem

@KeepGsonModel
data class AutocompleteResponse(
    @SerializedName("results") val results: List<AutocompleteItem>,
    @SerializedName("status") val status: String,
    @SerializedName("requestId") val requestId: String
)
