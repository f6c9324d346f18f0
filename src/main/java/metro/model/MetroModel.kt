/*
 * Parcelable value pairing one metro line with a mutable list of its stations, so it can be passed
 * in bundles.
 */
package metro.model

import android.os.Parcelable
import it.mivenia.android.geo.metro.domain.model.MetroLine
import it.mivenia.android.geo.metro.domain.model.MetroStation
import kotlinx.parcelize.Parcelize

@Parcelize
data class MetroModel(
    val metroLine: MetroLine,
    val metroStations: ArrayList<MetroStation>
) : Parcelable
