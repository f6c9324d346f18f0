package tracking

/** The surfaces of an ad that its detail opens: [ad.surfaces.SurfaceData]. */
typealias AdSurfable = ad.surfaces.SurfaceData
