package shapes

/** A polygon to draw on a location picker's map. */
typealias PolygonShape = map.MapOverlay
