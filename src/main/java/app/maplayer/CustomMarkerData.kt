package app.maplayer

/** A marker to draw: its icon and where it goes, [app.map.MapItem]. */
typealias CustomMarkerData = app.map.MapItem
