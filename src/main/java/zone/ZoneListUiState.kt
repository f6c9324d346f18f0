package zone

import app.filters.zones.MapItemGroup

/**
 * The rows of the zone list; selectedId is nullable, so a list can exist without a scroll target.
 */
data class ZoneListUiState(
    val items: List<MapItemGroup>,
    val selectedId: String?,
)
