/*
 * UI state naming the selected zone; zoneName is nullable, so the state can exist without a name.
 */
package zone

data class SelectedZoneMessageUiState(
    val zoneName: String?,
)
