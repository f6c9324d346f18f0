package zone

/** What the zone map is asked to draw: the zones, the micro zones, or nothing. */
sealed interface ZoneMapEvent
