package geo

import app.map2.GoogleCircle
import app.map2.ZoneItem
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil
import kotlin.math.sqrt
import latlng.LatLngConverter

/** The bounds of the shapes drawn on the map, for fitting the camera to them. */
object GeoShapes {

    /** The smallest bounds that hold the whole [circle]: the square around it. */
    @JvmStatic
    fun fromCircle(circle: GoogleCircle): LatLngBounds {
        val center = LatLngConverter.toGoogleLatLng(circle.getCenter())
        // The corners of the square lie radius * sqrt(2) away, to the south-west and north-east.
        val distance = circle.getRadius() * sqrt(2.0)
        return LatLngBounds(
            SphericalUtil.computeOffset(center, distance, 225.0),
            SphericalUtil.computeOffset(center, distance, 45.0),
        )
    }

    /** The smallest bounds that hold every point of the zone's outline. */
    @JvmStatic
    fun fromPolygon(zone: ZoneItem): LatLngBounds {
        val builder = LatLngBounds.builder()
        for (point in zone.polygon.points) {
            builder.include(point)
        }
        return builder.build()
    }
}
