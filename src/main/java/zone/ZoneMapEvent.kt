package zone

/** What the zone map is asked to draw: the zones, the micro zones, or nothing. */
sealed interface ZoneMapEvent

/** What the zone map is asked to draw, as the shapes to draw name it: a [ZoneMapEvent]. */
typealias DrawShadow = ZoneMapEvent

/** What the zone map is asked to draw, as the state that the map and the list give: a [ZoneMapEvent]. */
typealias ConfirmButtonUiState = ZoneMapEvent

/** The outline of a zone or a micro zone on the map: its [zones.MultiPolygonModel]. */
typealias MapPolygonModel = zones.MultiPolygonModel
