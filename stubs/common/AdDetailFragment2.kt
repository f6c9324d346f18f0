// Stands in for Play services Maps' VisibleRegion (com.google.android.gms.maps.model) under the
// name that the minified code gave it.
package common

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.VisibleRegion

typealias AdDetailFragment2 = VisibleRegion

/** The region of the map's four corners, in the order of the parcel's ids 2 to 5, and their bounds. */
fun AdDetailFragment2(
    nearLeft: LatLng?,
    nearRight: LatLng?,
    farLeft: LatLng?,
    farRight: LatLng?,
    bounds: LatLngBounds?,
): VisibleRegion = MapsModels.visibleRegion(nearLeft, nearRight, farLeft, farRight, bounds)
