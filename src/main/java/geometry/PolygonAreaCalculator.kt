package geometry

import com.google.maps.android.SphericalUtil
import it.mivenia.android.mobileservices.maps.model.LatLng
import latlng.LatLngConverter

/** Measures areas on the surface of the Earth. */
class PolygonAreaCalculator {

    /** The area of [polygons] together, in square meters. */
    fun area(polygons: List<List<LatLng>>): Double =
        polygons.sumOf { polygon -> SphericalUtil.computeArea(polygon.map(LatLngConverter::toGoogleLatLng)) }
}
