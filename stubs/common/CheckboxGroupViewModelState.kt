// Stands in for Play services Maps' PolylineOptions (com.google.android.gms.maps.model) under the
// name that the minified code gave it; the library keeps the constructor from the parcel's fields
// to itself, so [CheckboxGroupViewModelState] builds the options through MapsModels.
package common

import com.google.android.gms.maps.model.Cap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.StyleSpan

typealias CheckboxGroupViewModelState = PolylineOptions

/** The polyline options of the parcel's fields, in the order of their ids, 2 to 13. */
fun CheckboxGroupViewModelState(
    points: List<LatLng>?,
    width: Float,
    color: Int,
    zIndex: Float,
    visible: Boolean,
    geodesic: Boolean,
    clickable: Boolean,
    startCap: Cap?,
    endCap: Cap?,
    jointType: Int,
    pattern: List<PatternItem>?,
    spans: List<StyleSpan>?,
): PolylineOptions = MapsModels.polylineOptions(
    points, width, color, zIndex, visible, geodesic, clickable, startCap, endCap, jointType, pattern, spans
)
