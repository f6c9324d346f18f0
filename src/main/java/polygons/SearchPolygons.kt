package polygons

import framing.Framing
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.search.area.domain.model.Circle
import polygonsmodel.SearchAreaType

/**
 * The area that a search covers: what it is ([area]), its polygons by their points
 * ([coordinates]), its [circle] when it is one, the text that describes it ([details]) and how the
 * map frames it ([framing]).
 */
data class SearchPolygons(
    val area: SearchAreaType,
    val coordinates: List<List<LatLng>>,
    val circle: Circle?,
    val details: String?,
    val framing: Framing? = null,
)
