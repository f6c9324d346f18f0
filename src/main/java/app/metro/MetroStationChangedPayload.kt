package app.metro

import app.metro.ui.MetroStationUiModel

/**
 * Payload which identifies a changed station in the list.
 *
 */
data class MetroStationChangedPayload(val station: MetroStationUiModel)
