/*
 * UI state of one metro line: its stations and whether its row is expanded.
 */
package app.metro.ui

data class MetroLineUiModel(
    val id: String,
    val name: String,
    val isExpanded: Boolean = false,
    val metroStations: List<MetroStationUiModel>
) {
    /**
     * True for a line with no stations, since all() on an empty list is true.
     */
    fun areAllStationsSelected(): Boolean {
        return metroStations.all { it.isSelected }
    }

    fun hasSelectedStation(): Boolean {
        return metroStations.any { it.isSelected }
    }
}
