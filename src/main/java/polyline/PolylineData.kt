package polyline

/** The map points to show, and the zoom to show them at. */
data class PolylineData(
    val points: List<PointUiModel>,
    val zoom: Float?,
)
