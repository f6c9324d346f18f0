package zonemap

/** The map of a city's zones. */
typealias ZoneMapFragment = app.map.zone.ZonePolygonsFragment
