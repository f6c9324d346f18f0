package zone

/** What the zone map draws: the zones, or below them, the micro zones of the zones in view. */
enum class DrawType {
    POLYGONS,
    MICRO_POLYGONS,
}
