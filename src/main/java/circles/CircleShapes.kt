package circles

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil
import it.mivenia.android.search.area.domain.model.Circle
import kotlin.math.sqrt

/** Geometry of the circles of search areas. */
object CircleShapes {

    /** The bounds that just hold [circle]: the corners of its square, at radius × √2 from the centre. */
    @JvmStatic
    fun boundsOf(circle: Circle): LatLngBounds {
        val center = LatLng(circle.latitude, circle.longitude)
        val toCorner = circle.radius * sqrt(2.0)
        return LatLngBounds(
            SphericalUtil.computeOffset(center, toCorner, 225.0),
            SphericalUtil.computeOffset(center, toCorner, 45.0),
        )
    }
}
