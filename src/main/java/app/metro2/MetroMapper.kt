package app.metro2

import android.content.Context
import app.locality.mapping.SingletonProvider
import app.metro.ui.MetroLineUiModel
import app.metro.ui.MetroStationUiModel
import app.util5.DispatchHolder
import app.helpers.AppUtils
import app.velvadex.LocalitySource
import app.velvadex.NationType
import app.velvadex.RegionType
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.metro.domain.model.MetroStation
import metro.model.MetroModel

/**
 * Turns a location's metro strings into matches, and metro models into line UI models.
 */
class MetroMapper(
    val context: Context,
    /** The metro of the geo database: by default the one of [context]'s app. */
    private val metroRepository: DispatchHolder = DispatchHolder(AppUtils.getCitiesDb(context)),
) {

    private val lineRegex = lazy(SingletonProvider(17)) as Lazy<Regex>
    private val stationRegex = lazy(SingletonProvider(18)) as Lazy<Regex>

    /**
     * Each metro string adds at most one entry. A null location or metro list gives an empty list.
     */
    fun parseMetroSelection(location: Location?): ArrayList<MatchedMetro> {
        val matchedMetros = ArrayList<MatchedMetro>()
        location?.metro?.let {
            it.forEach { metroLinesStations ->
                var line = metroLinesStations
                var isLineFound = false
                val lineRegexResult = lineRegex.value.find(metroLinesStations)
                if (lineRegexResult != null) {
                    // The line id is what stands outside the bracketed stations.
                    line = metroLinesStations.removeRange(lineRegexResult.range)
                    isLineFound = true
                }

                if (isLineFound) {
                    // Line found in metro string. Checking for stations
                    val stationRegexResult = stationRegex.value.find(metroLinesStations)
                    // Stations come from the first station match, split on commas. A found line
                    // with no station match adds nothing.
                    stationRegexResult?.let {
                        val stations = it.value.split(",")
                        matchedMetros.add(MatchedMetro(line, stations))
                    }

                } else { // Line not found in metro string. Adding the whole metro string as line.
                    // Here line still holds the whole unmatched string.
                    matchedMetros.add(MatchedMetro(line, listOf()))
                }
            }
        }
        return matchedMetros
    }

    fun buildLineModels(lineId: String?, metroModelList: List<MetroModel>, selectedMetroList: List<MetroStation>): ArrayList<MetroLineUiModel> {
        // Remap from the metro model to the UI model
        val metroList = metroModelList.map {
            MetroLineUiModel(
                id = it.metroLine.id.toString(),
                metroStations = it.metroStations.map { station ->
                    MetroStationUiModel(
                        id = station.id.toString(),
                        name = station.name,
                        lineId = station.fkMetro.toString(),
                        isSelected = false
                    )
                },
                name = it.metroLine.name
            )
        }

        val newList = ArrayList<MetroLineUiModel>()

        metroList.forEach { metroLineUiModel ->
            val stations = metroLineUiModel.metroStations.map {
                // Selection matches by station name, so a name shared by several lines is selected
                // on each of them.
                if (selectedMetroList.any { station -> station.name == it.name }) {
                    it.copy(isSelected = true)
                } else it
            }

            // Only the line whose id equals lineId is expanded; every other line is set collapsed
            // explicitly.
            val newLine = if(metroLineUiModel.id == lineId) {
                metroLineUiModel.copy(metroStations = stations, isExpanded = true)
            } else metroLineUiModel.copy(metroStations = stations, isExpanded = false)

            newList.add(newLine)
        }

        return newList
    }

    /**
     * The metro lines of [location]'s city with their stations, for a map whose camera follows
     * [cameraSource]: the nation and region views show cities, not stations, so they get none. A
     * city whose metro cannot be read gets none either.
     */
    suspend fun prepareMetroModels(location: Location, cameraSource: LocalitySource): List<MetroModel> {
        if (cameraSource == NationType || cameraSource == RegionType) {
            return emptyList()
        }
        val result = metroRepository.fetchMetroStations(location.id)
        @Suppress("UNCHECKED_CAST")
        return if (result is SuccessResult) result.data as List<MetroModel> else emptyList()
    }
}
