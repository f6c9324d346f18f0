package radius

/** The area around the point is drawn by a distance, in meters, rather than by a travel time. */
data object DistanceRadiusMode
