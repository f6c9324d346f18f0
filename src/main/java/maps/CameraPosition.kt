package maps

/** Where the map's camera looks: a point and a zoom. */
typealias CameraPosition = maps.model.LatLngZoom
