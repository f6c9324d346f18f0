/*
 * Payload carrying a line's new station list after it changed.
 */
package app.metro

import app.metro.ui.MetroStationUiModel

data class MetroLineStationsSelectionChanged(val metroStations: List<MetroStationUiModel>)
