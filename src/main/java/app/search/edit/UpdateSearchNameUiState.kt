/*
 * Holds the search name being edited and whether it is flagged as invalid.
 */
package app.search.edit

data class UpdateSearchNameUiState(
    val searchName: String,
    val hasError: Boolean
)
