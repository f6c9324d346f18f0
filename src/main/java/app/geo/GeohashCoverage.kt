/*
 * Lists the base-32 geohash cells that cover the viewport's bounding box at the viewport's
 * precision. It can keep only the cells lying wholly inside that box. The viewport supplies both
 * the precision and the corner points.
 */
package app.geo

import app.logging.AppLogger
import ch.hsr.geohash.BoundingBox
import ch.hsr.geohash.WGS84Point
import ch.hsr.geohash.util.BoundingBoxGeoHashIterator
import ch.hsr.geohash.util.TwoGeoHashBoundingBox
import maps.Viewport

class GeohashCoverage(
    val viewport: Viewport,
    val filterBounds: Boolean,
    val geographicUtil: GeographicUtil,
) {
    fun compute(): List<String> {
        try {
            val floor = viewport.precision
            // Precisions below 5 return no cells, so coarse viewports yield an empty list.
            if (floor < 5) return emptyList()
            val bounds = BoundingBox(
                viewport.southWest.latitude, viewport.northEast.latitude,
                viewport.southWest.longitude, viewport.northEast.longitude
            )
            // The box is rebuilt from the geohashes at its corners, so the iterator can visit
            // cells that overlap its edge.
            val fromBounds = TwoGeoHashBoundingBox.withCharacterPrecision(bounds, floor)
            val result = mutableListOf<String>()
            val filterInside = filterBounds
            BoundingBoxGeoHashIterator(fromBounds).forEach { cell ->
                val box = cell.boundingBox
                // When filtering, keep only cells with both opposite corners inside the viewport
                if (!filterInside || (bounds.contains(WGS84Point(box.northLatitude, box.westLongitude)) && bounds.contains(WGS84Point(box.southLatitude, box.eastLongitude)))) {
                    result.add(cell.toBase32())
                }
            }
            return result
        } catch (e: IllegalArgumentException) {
            // An IllegalArgumentException raised while building or walking the cells is logged and
            // becomes an empty list.
            AppLogger.logThrowable("GeographicUtil", e)
            return emptyList()
        }
    }
}
