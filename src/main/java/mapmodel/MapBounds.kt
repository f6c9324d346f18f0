package mapmodel

/** A rectangle of the map, between its south-west and north-east corners: the same class as [app.map2.LatLngBoundsArea]. */
typealias MapBounds = app.map2.LatLngBoundsArea
