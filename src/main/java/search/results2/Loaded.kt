package search.results2

import app.search.results.LoadingState2
import framing.Framing
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.search.area.domain.model.Circle

/**
 * The markers of the map search are loaded: the zoom they were loaded for, the markers, the area
 * of the search to draw, whether the markers drawn before go, and how the camera frames the area.
 */
data class Loaded(
    val zoomLevel: Int?,
    val markers: ArrayList<Fg.MapMarkerModel>?,
    val polygonsSearchArea: SearchArea?,
    val shouldClearPreviousMarkersDrawing: Boolean,
    val isCameraFramingOnSearchArea: Boolean,
    val searchAreaFraming: Framing?,
) : LoadingState2 {

    /**
     * The area of the search: a circle, or polygons by their points, drawn with or without
     * animation, and how the zones service's answer frames it (a metro search's has no polygons).
     */
    data class SearchArea(
        val circle: Circle?,
        val coordinates: List<List<LatLng>>,
        val animated: Boolean,
        val framing: Framing? = null,
    )
}
