/*
 * Serializable autocomplete item holding an id and an integer type, registered under a fixed
 * serial name.
 */
package app.geo.autocomplete

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("it.mivenia.android.geo.locality.data.model.GeographyAutocompleteResponseItem")
data class GeographyAutocompleteResponseItem(val id: String, val type: Int)
