package Fg

/** A pin of the map search as its markers are drawn: the same class as [mapstate.MapMarkerModel]. */
typealias MapMarkerModel = mapstate.MapMarkerModel
