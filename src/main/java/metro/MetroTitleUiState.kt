package metro

/**
 * The helper text of the metro screen (a string resource), whether its map/list toggle shows (the
 * suggestions are closed) and the [tab] shown, the map until the screen's state says otherwise.
 */
data class MetroTitleUiState(val textRes: Int, val isToggleMenuVisible: Boolean, val tab: TabTag = TabTag.MAP_TAG)
