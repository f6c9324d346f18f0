package framing

/**
 * The area between two corners ([lat1], [lng1]) and ([lat2], [lng2]), fitted with [padding] pixels
 * around it; a positive [zoom] centres the area at that zoom instead.
 */
data class BoundsFraming(
    val lat1: Double,
    val lng1: Double,
    val lat2: Double,
    val lng2: Double,
    val padding: Int = 0,
    val zoom: Float = 0f,
) : Framing
