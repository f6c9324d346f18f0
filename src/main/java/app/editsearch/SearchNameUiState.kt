package app.editsearch

/**
 * The search name in the name field; isBlank is true for an empty or whitespace-only name.
 */
data class SearchNameUiState(val text: String, val isBlank: Boolean)
