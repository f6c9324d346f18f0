package zone

import app.map2.LatLngBoundsArea
import zones.MultiPolygonModel

/**
 * What the zone map ([app.map.zone.ZonePolygonsFragment]) draws: the outlines of the zones of the
 * place ([listThumbnailBounds]) and the zone it marks as selected (0: none).
 */
data class ZonePolygonsUiState(
    val listThumbnailBounds: List<MultiPolygonModel>,
    val selectedZoneId: Int,
)

/** Where the zone map's camera goes: the bounds of the selected zone ([boundsBox]). */
data class ZoneMapUiState(val boundsBox: LatLngBoundsArea)
