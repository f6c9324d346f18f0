package app.geocoding

/**
 * The area that forward geocoding searches in, given by its lower-left and upper-right corners
 * in degrees. A corner value of 360 marks the bounds as unset.
 */
data class SearchBounds(
    val lowerLeftLatitude: Double,
    val lowerLeftLongitude: Double,
    val upperRightLatitude: Double,
    val upperRightLongitude: Double,
)
