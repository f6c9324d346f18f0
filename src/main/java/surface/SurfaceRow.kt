package surface

/** A row of an ad's surfaces table: its icon, its room and its values ([ad.surfaces.SurfaceModel]). */
internal typealias SurfaceRow = ad.surfaces.SurfaceModel
