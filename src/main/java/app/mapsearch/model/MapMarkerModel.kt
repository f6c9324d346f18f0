package app.mapsearch.model

/** A pin of the map search: the same class as [Fg.MapMarkerModel]. */
typealias MapMarkerModel = Fg.MapMarkerModel
