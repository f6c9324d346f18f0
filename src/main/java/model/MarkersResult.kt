package model

/**
 * The markers of a map search, and the zoom level at which the clusters split, when the service
 * gives one.
 */
data class MarkersResult(
    val result: List<Marker>,
    val nextZoomLevel: Float?,
)
