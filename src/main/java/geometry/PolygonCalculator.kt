package geometry

/** Computes the areas of the map's regions: the same class as [app.map2.CameraUpdates]. */
typealias PolygonCalculator = app.map2.CameraUpdates
