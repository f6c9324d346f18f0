/*
 * Pairs a search name with whether its input shows an error.
 */
package app.savesearch

data class SaveSearchNameUiState(
    val searchName: String,
    val hasError: Boolean
)
