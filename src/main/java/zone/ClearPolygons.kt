package zone

/** Removes every zone drawn on the map. */
internal data object ClearPolygons : ZoneMapEvent
