package resultsmodel

import framing.Framing
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.search.area.domain.model.Circle
import mapshapes.MapShape

/**
 * The area of the search as the map draws it ([shape]), its polygons by their points
 * ([coordinates]), its [circle] when it is one, the text that describes it ([details]) and how the
 * map frames it ([framing]).
 */
data class SearchPolygonsState(
    val shape: MapShape?,
    val coordinates: List<List<LatLng>>,
    val circle: Circle?,
    val details: String?,
    val framing: Framing? = null,
)
