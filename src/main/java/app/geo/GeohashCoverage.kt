package app.geo

import app.logging.AppLogger
import geohash.Bounds
import geohash.Point
import geohash.box.CellBoundingBox
import geohash.iteration.CellIterator
import maps.Viewport

class GeohashCoverage(
    val viewport: Viewport,
    val filterBounds: Boolean,
    val geographicUtil: GeographicUtil,
) {
    /**
     * Returns base32 geohashes at viewport precision, for cells covering the viewport or, when
     * filtering, only cells lying inside it.
     */
    fun compute(): List<String> {
        try {
            val floor = viewport.precision
            // Viewports with precision below 5 get no coverage at all.
            if (floor < 5) return emptyList()
            val bounds = Bounds(
                viewport.southWest.latitude, viewport.northEast.latitude,
                viewport.southWest.longitude, viewport.northEast.longitude
            )
            val fromBounds = CellBoundingBox.fromBounds(bounds, floor)
            val result = mutableListOf<String>()
            val filterInside = filterBounds
            CellIterator(fromBounds).forEach { cell ->
                val box = cell.boundingBox
                // When filtering, keep only cells with both opposite corners inside the viewport
                if (!filterInside || (bounds.contains(Point(box.maxLat, box.minLon)) && bounds.contains(Point(box.minLat, box.maxLon)))) {
                    result.add(cell.toBase32())
                }
            }
            return result
        } catch (e: IllegalArgumentException) {
            AppLogger.logThrowable("GeographicUtil", e)
            return emptyList()
        }
    }
}
