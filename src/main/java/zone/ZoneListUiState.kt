package zone

import zones.MacroZoneModel

/**
 * zoneIdToScroll is nullable, so a list can exist without a scroll target.
 */
data class ZoneListUiState(
    val zones: List<MacroZoneModel>,
    val zoneIdToScroll: String?,
)
