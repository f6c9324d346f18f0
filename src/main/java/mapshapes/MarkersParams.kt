package mapshapes

/** Where the map stands when its markers are asked for: [mapstate.MapSearchState]. */
typealias MarkersParams = mapstate.MapSearchState
