package search.map

import it.mivenia.android.search.area.domain.model.Circle
import it.mivenia.android.search.map.domain.model.Framing

/**
 * The area of a search as the map draws it: how the map frames it, its polygons (each a list of
 * its points), or its [circle], and whether it is drawn as one shape that can't be split.
 */
data class PolygonsSearchArea(
    val framingType: Framing,
    val polygons: List<Any>,
    val circle: Circle?,
    val isAtomic: Boolean,
)
