package shapes

/** The shapes of the map as the search area mappers take them: the same object as [geo.GeoShapes]. */
typealias MapShapes = geo.GeoShapes
