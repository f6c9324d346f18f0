package app.metro.events

import app.map.model.CityMetroUiModel
import it.mivenia.android.geo.metro.domain.model.MetroStation
import it.mivenia.android.mobileservices.maps.model.LatLng
import metro.model.MetroModel

/** What the metro map shows. */
sealed interface VelvaDexEvent {

    /** The cities that have a metro, each as a marker. */
    data class ShowCityMarkers(val cities: List<CityMetroUiModel>) : VelvaDexEvent

    /** The cities that have a metro, each drawn with its icon. */
    data class ShowCityPolygons(val cities: List<CityMetroUiModel>) : VelvaDexEvent

    /**
     * The metro [lines] of [city] and its [stations]: the markers are updated in place when
     * [updateMarkers], else redrawn with the [stationGroups], as icons when [showStationIcons].
     */
    data class ShowMetroLines(
        val city: CityMetroUiModel,
        val lines: List<MetroLine>,
        val stations: List<MetroStation>,
        val stationGroups: List<StationGroup>,
        val updateMarkers: Boolean,
        val showStationIcons: Boolean,
    ) : VelvaDexEvent {

        /** [station] as the picker keeps a picked station: on its own, with the line of its group. */
        fun pickOf(station: MetroStation): MetroModel =
            MetroModel(stationGroups.first { station in it.stations }.line, arrayListOf(station))
    }

    /** A metro line: its [color] (as "#rrggbb") and the [polylines] of its track. */
    data class MetroLine(val color: String?, val polylines: List<Polyline>)

    /** Part of a line's track, made of [segments] of points. */
    data class Polyline(val segments: List<List<LatLng>>)

    /** The [stations] of one [line]. */
    data class StationGroup(val line: it.mivenia.android.geo.metro.domain.model.MetroLine, val stations: List<MetroStation>)
}
