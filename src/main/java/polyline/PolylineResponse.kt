package polyline

/** The map points that the server sends for a search, with the zoom to show them at. */
data class PolylineResponse(
    val points: List<Point>?,
    val zoom: Float?,
) {
    /** One point: a cluster of [count] results, or a single result when [type] is "pin". */
    data class Point(
        val id: String?,
        val latitude: Double,
        val longitude: Double,
        val count: Int?,
        val type: String?,
        val label: String?,
        val description: String?,
        val isActive: Boolean,
    )
}
