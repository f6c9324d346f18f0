package metro

import it.mivenia.android.geo.metro.domain.model.MetroStation
import metro.model.MetroModel

/** The markers of the metro map: the lines' stations, the picked ones, at the map's [zoom]. */
data class MetroMarkersState(
    val metroModelList: List<MetroModel>,
    val selectedMetroList: List<MetroStation>,
    val zoom: Float,
)
