package app.mapobjects

import app.util2.CommonUtils
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import it.mivenia.android.search.area.domain.model.Circle
import it.mivenia.android.search.area.domain.model.Point2
import it.mivenia.android.search.area.domain.model.Polygon2

/**
 * The Google map coordinates and bounds of the search area shapes.
 */
object MapObjectBounds {

    @JvmStatic
    fun toLatLng(point: Point2): LatLng = LatLng(point.latitude, point.longitude)

    /**
     * The bounds that enclose the circle: its center moved by the radius to the north, east, south
     * and west.
     */
    @JvmStatic
    fun circleBounds(circle: Circle): LatLngBounds {
        val center = LatLng(circle.latitude, circle.longitude)
        val builder = LatLngBounds.Builder()
        for (heading in arrayOf(0.0, 90.0, 180.0, 270.0)) {
            builder.include(CommonUtils.computeDestination(center, circle.radius, heading))
        }
        return builder.build()
    }

    /** The bounds that enclose every point of the polygon, which must have one at least. */
    @JvmStatic
    fun polygonBounds(polygon: Polygon2): LatLngBounds {
        val builder = LatLngBounds.Builder()
        polygon.points.forEach { builder.include(toLatLng(it)) }
        return builder.build()
    }
}
