/*
 * Provides camera helpers for the map: an initial camera, a polygon area and wrapped camera
 * updates. createInitialCamera builds a Maps SDK position from defaultScale and the configured
 * default center, with zero tilt and bearing, and wraps it in CameraState. computeArea converts
 * app LatLng points to Maps SDK ones and sums a spherical area. The two update builders convert
 * app types, call CameraUpdateFactory and wrap the result in a MultiTypeHolder together with 10.
 * The companion holds six separate instances, and the class keeps no fields of its own.
 */
package app.map2

import app.adapters.MultiTypeHolder
import latlng.LatLngConverter
import app.map.defaultScale
import app.map.MapLayer
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import io.sentry.config.ConfigHolder
import it.mivenia.android.mobileservices.maps.model.LatLng
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan

class CameraUpdates : MapLayer {

    companion object {
        @JvmField val primary = CameraUpdates()
        @JvmField val secondary = CameraUpdates()
        @JvmField val tertiary = CameraUpdates()
        @JvmField val quaternary = CameraUpdates()
        @JvmField val quinary = CameraUpdates()
        @JvmField val senary = CameraUpdates()
    }

    /**
     * defaultCenter is read as latitude at index 0 and longitude at index 1, so a shorter array
     * throws on indexing.
     */
    fun createInitialCamera(): CameraState {
        val zoom = defaultScale
        val center = ConfigHolder.config.defaultCenter
        val position = CameraPosition(
            com.google.android.gms.maps.model.LatLng(
                center[0].toDouble(),
                center[1].toDouble()
            ), zoom, 0.0f, 0.0f
        )
        return CameraState(position)
    }

    // Spherical polygon area in square meters.
    fun computeArea(points: List<LatLng>): Double {
        // Points are converted first so the loop reads plain degrees; with fewer than three
        // points, area stays 0.0.
        val path = points.map { LatLngConverter.toGoogleLatLng(it) }
        val nPoints = path.size
        var area = 0.0
        if (nPoints >= 3) {
            // Starting from the last point makes the first iteration handle the closing edge from
            // last to first, so each edge of the ring is counted exactly once.
            val last = path[nPoints - 1]
            var prevTanLat = tan((Math.PI / 2 - Math.toRadians(last.latitude)) / 2.0)
            var prevLng = Math.toRadians(last.longitude)
            for (point in path) {
                // Each point is mapped to the tangent of half its colatitude: 1 on the equator
                // (tan of pi/4) and 0 at the north pole.
                val tanLat = tan((Math.PI / 2 - Math.toRadians(point.latitude)) / 2.0)
                val lng = Math.toRadians(point.longitude)
                val deltaLng = lng - prevLng
                val t = prevTanLat * tanLat
                // Each edge adds the signed area, on a unit sphere, of the triangle it forms with
                // the north pole; summed around a closed ring, these give the ring's signed area,
                // whose sign follows the winding direction.
                area += atan2(sin(deltaLng) * t, cos(deltaLng) * t + 1.0) * 2.0
                prevLng = lng
                prevTanLat = tanLat
            }
            // Square of the earth radius in meters
            area *= 4.0589755678081E13
        }

        // abs drops the winding sign, so clockwise and counter-clockwise rings give the same area.
        return abs(area)
    }

    fun newLatLng(latLng: LatLng) =
        MultiTypeHolder(
            CameraUpdateFactory.newLatLng(LatLngConverter.toGoogleLatLng(latLng)),
            10
        )

    /**
     * The bounds go through ConfigHolder.toGoogleBounds, while width, height and padding are in
     * pixels and passed straight to CameraUpdateFactory.
     */
    fun newLatLngBounds(
        bounds: LatLngBoundsArea,
        width: Int,
        height: Int,
        padding: Int
    ) = MultiTypeHolder(
        CameraUpdateFactory.newLatLngBounds(
            ConfigHolder.toGoogleBounds(bounds),
            width,
            height,
            padding
        ),
        10
    )
}
