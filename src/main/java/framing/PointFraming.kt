package framing

/**
 * One point; a positive [zoom] shows it at that zoom, otherwise at the camera's own. [padding], if
 * any, keeps the point clear of the map's edges.
 */
data class PointFraming(
    val latitude: Double,
    val longitude: Double,
    val zoom: Float,
    val padding: Int?,
) : Framing
