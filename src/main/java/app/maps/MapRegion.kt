package app.maps

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.VisibleRegion

/** The visible area of a map, by its four corners, clockwise from the near left one. */
class MapRegion(private val region: VisibleRegion) {

    fun firstCorner(): LatLng = region.nearLeft

    fun secondCorner(): LatLng = region.farLeft

    fun thirdCorner(): LatLng = region.farRight

    fun fourthCorner(): LatLng = region.nearRight
}
