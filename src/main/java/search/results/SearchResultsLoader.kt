package search.results

import app.map.MapUtils
import app.parcel5.SearchCenter
import app.zones.network.Shape
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.search.data.entity.Search
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import result.getOrThrow
import search.map.SearchAreaLabel
import search.map.SearchFraming
import utils.CollectionUtils

/**
 * Contains the logic related to the loading process of the search area of a [Search]: when enabled,
 * a search whose location contains ZONES will call the polygons repository to get polygons data
 *
 * @property search the search linked to the current list of results
 * @property config list of repository linked to search logic
 */
internal class SearchResultsLoader(
    private val search: Search,
    private val config: SearchConfig,
) {

    /**
     * Load a [DomainResult] of [SearchAreaLabel] from the location of the search
     *
     */
    suspend fun CoroutineScope.load(): DomainResult {
        // Throws here, outside the try below, when no location can be built from the search, so no
        // ErrorResult is returned for that case.
        val location = MapUtils.locationFromSearch(search, null)!!
        return when {
            // Polygons are fetched only for ZONES locations with usePolygons enabled; every other
            // search uses the repository's search area.
            location.type != Location.Type.ZONES || !config.usePolygons -> {
                config.searchRepository.fetchSearchArea(search)
            }
            else -> {
                try {
                    // getOrThrow turns a failed lookup into an exception, which the catch below
                    // maps to an ErrorResult.
                    val firstZones = config.polygonsRepository.requirePolygons(location.id).getOrThrow() as List<Shape>
                    val lastZones = config.polygonsRepository.fetchVersionedPolygons(location.id).getOrThrow() as List<Shape>
                    // Zones and sub-zones are merged, so a selected id can match at either level.
                    val zones = firstZones + lastZones

                    // filter zones
                    val selectedZones = location.zones?.let { locationZones ->
                        val zoneIds = CollectionUtils.toIdList(locationZones)
                        // A zone list with no ids selects no polygons, not all of them.
                        if (zoneIds.isNotEmpty()) {
                            zones.asSequence().filter { zone -> zone.id in zoneIds }
                                .flatMap { zone -> zone.polygons }
                                .map { polygon -> polygon.exterior }
                                .toList()
                        } else {
                            emptyList()
                        }
                    } ?: emptyList()

                    // build searchArea
                    SearchAreaLabel(
                        margins = SearchFraming,
                        features = selectedZones,
                        null,
                        isFeaturesFullScreen = search.geoParams !is SearchCenter
                    )
                        .let { searchArea -> SuccessResult(searchArea) }
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the coroutine still stops; the Throwable catch
                    // below would otherwise turn it into an ErrorResult.
                    throw e
                } catch (e: Throwable) {
                    ErrorResult(e)
                }
            }
        }
    }
}
