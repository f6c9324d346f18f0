/*
 * Holds the search field's text and whether the field shows as focused.
 */
package app.address.search

data class ToolbarUiState(
    val address: String?,
    val hasFocus: Boolean
)
