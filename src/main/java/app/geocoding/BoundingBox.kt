package app.geocoding

/**
 * The box that the geocoder's autocomplete limits its results to, in degrees. It goes into the
 * request as "minLongitude,minLatitude,maxLongitude,maxLatitude".
 */
data class BoundingBox(
    val minLongitude: Double,
    val minLatitude: Double,
    val maxLongitude: Double,
    val maxLatitude: Double,
)
