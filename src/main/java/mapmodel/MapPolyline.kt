package mapmodel

/** The outline of a zone as the map draws it: its points, holes, colours, width and layer. */
typealias MapPolyline = app.map.MapViewState
