package Oe

/** A marker of the map: the same class as [app.map2.MapMarker]. */
typealias MapMarker = app.map2.MapMarker
