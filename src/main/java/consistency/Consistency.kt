package consistency

/**
 * The surfaces of an ad as its surface screen lists them ([ad.surfaces.SurfaceData]): what the ad
 * detail's surface section hands on under "arg_consistency".
 */
typealias Consistency = ad.surfaces.SurfaceData
