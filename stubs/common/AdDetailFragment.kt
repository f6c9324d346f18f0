// Stands in for Play services Maps' StyleSpan (com.google.android.gms.maps.model) under the name
// that the minified code gave it.
package common

import com.google.android.gms.maps.model.StrokeStyle
import com.google.android.gms.maps.model.StyleSpan

typealias AdDetailFragment = StyleSpan

/** The span that draws [segments] segments of a polyline in [style]. */
fun AdDetailFragment(style: StrokeStyle?, segments: Double): StyleSpan = MapsModels.styleSpan(style, segments)
