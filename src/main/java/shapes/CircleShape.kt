package shapes

/** A circle to draw on a location picker's map. */
typealias CircleShape = map.MapMarker
