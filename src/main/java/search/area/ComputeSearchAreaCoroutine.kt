/*
 * Estimates the area of a search's location and picks the method by location type. Metro and point
 * use circles taken from filter selections, drawn areas and selected zones use polygon area, and
 * other types use a remote search area. Metro, point and area read the selection from a config
 * that is loaded with the search and closed by use. A result is wrapped in SuccessResult, where
 * null means no area could be computed. Failures become ErrorResult, while cancellation is
 * rethrown.
 */
package search.area

import filters.LocalityFilterModel
import geometry.PathUtils
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.search.data.entity.Search
import app.map.MapUtils
import app.zones.network.Shape
import search.results2.Loaded
import results.getOrThrow
import strings.StringUtils
import util.AppUtils
import java.util.concurrent.CancellationException
import kotlin.math.pow

@Suppress("MagicNumber")
class ComputeSearchAreaCoroutine(
    private val search: Search,
    val calculator: SearchAreaCalculator,
) {
    suspend operator fun invoke(): DomainResult {
        // A search with no resolvable location has no area, which is returned as a success with
        // null rather than as an error.
        val location = MapUtils.locationFromSearch(search, null) ?: return SuccessResult(null)
        return try {
            when (location.type) {
                Location.Type.METRO -> {
                    calculator.preferencesStore.createConfig().use { config ->
                        config.loadSearch(search)
                        val mainFilter = config.mainFilter as LocalityFilterModel
                        val checkedLoc = mainFilter.getSelection(config.getState()).value
                        val splitVal = AppUtils.splitOrEmpty(checkedLoc, ";", ",")

                        if (splitVal.isNotEmpty()) {
                            val radius = 400.0
                            // Each selected entry counts as a circle of radius 400: 400² × π ≈
                            // 502654.8, truncated to 502654, so two entries give 1005308.
                            val areaZone = (radius.pow(2) * Math.PI).toLong() * splitVal.size
                            areaZone
                        } else {
                            null
                        }
                    }
                }

                Location.Type.ZONES -> {
                    // Both stored and versioned polygons are required; getOrThrow turns a failed
                    // fetch into an exception that is caught below as ErrorResult.
                    val dbPolygons = calculator.searchRepository.requirePolygons(location.id).getOrThrow() as List<Shape>
                    val webPolygons = calculator.searchRepository.fetchVersionedPolygons(location.id).getOrThrow() as List<Shape>

                    // Concatenation keeps shapes from both sources, so a zone id present in both
                    // contributes both shapes' points after filtering.
                    val allPolygons = dbPolygons + webPolygons

                    val zones = location.zones?.let { calculator.polygonParser.splitZoneIds(it) }

                    val zoneCoordinates = if (zones != null && zones.isNotEmpty()) {
                        // Exterior rings of all matching shapes are flattened into one coordinate
                        // list, so the area is computed over a single path through every point
                        // rather than summed per zone.
                        allPolygons
                            .asSequence()
                            .filter { it.id in zones }
                            .flatMap { poly -> poly.polygons.flatMap { it.exterior } }
                            .map { point -> LatLng(point.latitude, point.longitude) }
                            .toList()
                    } else {
                        null
                    }

                    if (zoneCoordinates != null && zoneCoordinates.isNotEmpty()) {
                        calculator.areaMapper.computeArea(PathUtils.toPath(zoneCoordinates)).toLong()
                    } else {
                        null
                    }
                }

                Location.Type.POINT -> {
                    calculator.preferencesStore.createConfig().use { config ->
                        config.loadSearch(search)
                        val mainFilter = config.mainFilter as LocalityFilterModel
                        val checkedLoc = mainFilter.getSelection(config.getState()).value
                        val splitVal = AppUtils.splitOrEmpty(checkedLoc, ";")
                        // Area of the circle whose radius is the third value

                        (splitVal[2].toDouble().pow(2) * Math.PI).toLong()
                    }
                }

                Location.Type.AREA -> {
                    calculator.preferencesStore.createConfig().use { config ->
                        config.loadSearch(search)
                        val mainFilter = config.mainFilter as LocalityFilterModel
                        val checkedLoc = mainFilter.getSelection(config.getState()).value
                        // Points are separated by "|", and each point holds latitude then
                        // longitude separated by ';', as in "45.1;9.2|45.3;9.4"; a point with
                        // fewer than two parts throws.
                        val splitVal = AppUtils.splitOrEmpty(checkedLoc, "|")

                        val coordinates =
                            splitVal.map { coordinateStr: String ->
                                val coord = StringUtils.splitOrEmpty(coordinateStr, ';').map { obj: String -> obj.toDouble() }
                                LatLng(coord[0], coord[1])
                            }

                        if (coordinates.isNotEmpty()) {
                            calculator.areaMapper.computeArea(PathUtils.toPath(coordinates)).toLong()
                        } else {
                            null
                        }
                    }
                }

                else -> {
                    // Any non-success result from the remote lookup yields null instead of an
                    // error.
                    val localityResource = calculator.localityService.fetchSearchArea(search)
                    if (localityResource is SuccessResult) {
                        val searchArea = localityResource.data as Loaded.SearchArea
                        val coordinates = searchArea.coordinates
                        if (coordinates.isNotEmpty()) {
                            calculator.areaMapper.computeArea(coordinates).toLong()
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                }
            }.let { SuccessResult(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ErrorResult(e)
        }
    }
}
