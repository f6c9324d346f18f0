package searcharea

import com.google.android.gms.maps.model.LatLng

/** An area that the map searches in: its [id], the [zoomLevel] it is seen at, its [bounds] and [radius]. */
data class SearchAreaInfo(val id: String, val zoomLevel: Int, val bounds: Bounds, val radius: Int) {

    /** The four corners of the area. */
    data class Bounds(val northEast: LatLng, val southWest: LatLng, val northWest: LatLng, val southEast: LatLng)
}
