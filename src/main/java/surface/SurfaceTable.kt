package surface

/** An ad's surfaces table: its title, the totals above it and its rows ([ad.surfaces.SurfaceData]). */
typealias SurfaceTable = ad.surfaces.SurfaceData
