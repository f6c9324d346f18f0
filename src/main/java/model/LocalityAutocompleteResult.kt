package model

/** A locality that the autocomplete of the geography API finds: its id and its level. */
data class LocalityAutocompleteResult(val id: String, val type: Int)
