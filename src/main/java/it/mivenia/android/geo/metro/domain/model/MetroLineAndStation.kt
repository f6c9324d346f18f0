package it.mivenia.android.geo.metro.domain.model

import it.mivenia.android.annotations.minification.KeepDbModel

/**
 * [MetroLineAndStation] represents a metro line and station information
 * from local database.
 *
 * @property idMetroLine id of the metro line.
 * @property metroLineName name of the metro line.
 * @property metroLineLabel label of the metro line.
 * @property city city id.
 * @property idMetroStation id of the metro station.
 * @property metroStationName name of the station.
 * @property metroStationLat latitude of the station.
 * @property metroStationLon longitude of the station.
 * @property metroStationEnabled mask of the station.
 * @property metroStationFkMetro fk reference of the metro.
 * @property metroStationStopNumber stop number of the station.
 * @constructor
 * Initialize new [MetroLineAndStation] object with given data.
 */
@KeepDbModel
data class MetroLineAndStation(
        val idMetroLine: Long,
        val metroLineName: String,
        val metroLineLabel: String,
        val city: Long,
        val idMetroStation: Long,
        val metroStationName: String,
        val metroStationLat: Double,
        val metroStationLon: Double,
        val metroStationEnabled: Int,
        val metroStationFkMetro: Long,
        val metroStationStopNumber: Int)
