package Ne

/** An item to draw on the map as a marker: the same class as [app.map.MapItem]. */
typealias MapItem = app.map.MapItem
