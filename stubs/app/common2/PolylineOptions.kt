// Stands in for the parcel constructor of Play services Maps' PolygonOptions
// (com.google.android.gms.maps.model), which the library keeps package-private; the minified
// parcel creator calls it under this name. It builds the same options through the public API.
package app.common2

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.PolygonOptions

typealias PolylineOptions = PolygonOptions

/** A polygon's options from its parcel's fields; each hole is a list of points. */
fun PolylineOptions(
    points: List<LatLng>?,
    holes: List<*>,
    strokeWidth: Float,
    strokeColor: Int,
    fillColor: Int,
    zIndex: Float,
    geodesic: Boolean,
    visible: Boolean,
    clickable: Boolean,
    strokeJointType: Int,
    strokePattern: List<PatternItem>?,
): PolygonOptions {
    val options = PolygonOptions()
        .strokeWidth(strokeWidth)
        .strokeColor(strokeColor)
        .fillColor(fillColor)
        .zIndex(zIndex)
        .geodesic(geodesic)
        .visible(visible)
        .clickable(clickable)
        .strokeJointType(strokeJointType)
        .strokePattern(strokePattern)
    if (points != null) {
        options.addAll(points)
    }
    for (hole in holes) {
        options.addHole((hole as List<*>).map { it as LatLng })
    }
    return options
}
