package geometry

import it.mivenia.android.mobileservices.maps.model.LatLng

/** Turns points into the paths of the polygons that area computations take. */
object PathUtils {

    /** The one closed path through [points], in their order. */
    @JvmStatic
    fun toPath(points: List<LatLng>): List<List<LatLng>> = listOf(points)
}
