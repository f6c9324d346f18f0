package radius

/**
 * The area around the point is drawn by a distance, in meters, rather than by a travel time: the
 * circle mode of the travel modes.
 */
typealias DistanceRadiusMode = transport.mode.Circle2
