package zone

/**
 * What the zone map draws: the zones, or below them, the micro zones of the zones in view; [IDLE]
 * until the zones are loaded, when nothing is drawn.
 */
enum class DrawType {
    POLYGONS,
    MICRO_POLYGONS,
    IDLE,
}

/** What the zone map draws, as the map state names it: a [DrawType]. */
typealias DisabledAvailability = DrawType

/** What the zone map draws, as the zone loaders name it: a [DrawType]. */
typealias ZoneMapMode = DrawType

/** What the zone map draws, as the map state model names it: a [DrawType]. */
typealias TagDetails = DrawType
