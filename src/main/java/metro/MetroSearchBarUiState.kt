/*
 * Search bar state; defaults mean enabled, empty text, cancel icon hidden.
 */
package metro

data class MetroSearchBarUiState(
    val isEnabled: Boolean = true,
    val localityText: String = "",
    val isCancelIconVisible: Boolean = false
)
