package polygons

/** The map of a city's zones. */
typealias ZonePolygonsFragment = app.map.zone.ZonePolygonsFragment
