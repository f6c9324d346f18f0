package search.map

import framing.Framing
import it.mivenia.android.search.area.domain.model.Circle

/**
 * The area of a search to draw on the map: the [features] of its zones or its [circle], framed by
 * [margins]; [isFeaturesFullScreen] when the features fill the map rather than a centred search.
 */
data class SearchAreaLabel(
    val margins: Framing,
    val features: List<Any?>,
    val circle: Circle?,
    val isFeaturesFullScreen: Boolean,
)
