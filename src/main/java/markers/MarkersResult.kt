package markers

import mapmarkers.MapMarker

/**
 * The markers loaded for the map of a search, with the zoom at which its clusters split. The
 * markers need a reload once the search changed, and are outdated once its location changed.
 */
data class MarkersResult(
    val markers: List<MapMarker>,
    val nextZoomLevel: Float?,
    val needsReload: Boolean = false,
    val isOutdated: Boolean = false,
)
