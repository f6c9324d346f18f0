/*
 * Holds an optional framing, coordinates nested three lists deep, an optional circle and a
 * visibility flag.
 */
package search.ui.model

import app.map.Framing
import it.mivenia.android.search.area.domain.model.Circle

data class PolygonsSearchAreaUiModel(
    val framing: Framing?,
    val coordinates: List<List<List<Double>>>,
    val circle: Circle?,
    val isVisible: Boolean,
)
