package app.velvadex

import android.os.Parcelable
import it.mivenia.android.geo.locality.domain.model.Location
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlinx.parcelize.Parcelize
import metromodel.MetroLineItem
import metro.model.MetroModel

/**
 * What the metro picker shows: the place of the search ([location], whose metro ids the picked
 * stations become), the picked lines with their stations ([stations]), whether the list of the
 * lines is expanded ([expanded]) and the line that the map shows on its own ([selectedLineId]).
 */
@Parcelize
data class VelvaDexState(
    val location: Location?,
    val stations: List<MetroModel>,
    val expanded: Boolean,
    val selectedLineId: Long? = null,
) : Parcelable {

    /** The picked lines as the map draws them: each line with the area that its stations cover. */
    val lines: List<MetroLineItem>
        get() = stations.filter { it.metroStations.isNotEmpty() }.map { line ->
            val bounds = LatLngBounds.builder()
            line.metroStations.forEach { bounds.include(LatLng(it.latitude, it.longitude)) }
            MetroLineItem(line.metroLine.id, bounds.build())
        }

    /** The line that the map shows on its own ([selectedLineId]), when it is one of [lines]. */
    val selectedLine: MetroLineItem?
        get() = lines.firstOrNull { it.id == selectedLineId }
}
