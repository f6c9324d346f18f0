/*
 * UI state of one station row, with its line's id and selection flag.
 */
package app.metro.ui

data class MetroStationUiModel(
    val id: String,
    val name: String,
    val isSelected: Boolean,
    val lineId: String
)
