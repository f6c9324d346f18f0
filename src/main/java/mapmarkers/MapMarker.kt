package mapmarkers

/** A marker of the map of a search: one listing or a cluster of them ([model.Marker]). */
typealias MapMarker = model.Marker
