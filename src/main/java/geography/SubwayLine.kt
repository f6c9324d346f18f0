package geography

import it.mivenia.android.annotations.minification.KeepGsonModel
import it.mivenia.android.geo.metro.domain.model.MetroStation

/**
 * A subway line as the geography service lists it, with its stations in stop order.
 */
@KeepGsonModel
data class SubwayLine(
    val id: Long,
    val name: String,
    val label: String,
    val color: String?,
    val cityId: Long,
    val stations: List<MetroStation>
)
