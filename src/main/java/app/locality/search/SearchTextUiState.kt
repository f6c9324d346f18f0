/*
 * Holds the search field state: full city name, cursor position, cancel button visibility.
 */
package app.locality.search

data class SearchTextUiState(
    val fullCityName: String,
    val textCursor: Int,
    val isCancelButtonVisible: Boolean,
)
