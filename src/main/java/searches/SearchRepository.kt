package searches

import app.map.MapUtils
import app.map.search2.MapSearchRuntime
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.search.area.domain.model.Circle
import it.mivenia.android.search.data.entity.Search
import search.results2.Loaded
import java.util.concurrent.CancellationException

/**
 * The places of the searches, as the map search's [geocoding] runtime draws them: the zones of a
 * city or a province, a drawn polygon or a circle.
 */
class SearchRepository(private val geocoding: MapSearchRuntime) {

    /**
     * The area that [search] covers: the polygons of its place, or its circle. A city or a province
     * is asked of the zones service by its id. A failure is an ErrorResult.
     */
    suspend fun fetchSearchArea(search: Search): DomainResult =
        try {
            val location = MapUtils.locationFromSearch(search, null)
            val wsParams = when (location?.type) {
                Location.Type.CITY -> mapOf("c" to location.id)
                Location.Type.PROVINCE -> mapOf("pr" to location.id)
                else -> emptyMap()
            }
            val result = geocoding.buildSearchResult(mapOf("params" to search.filters, "wsParams" to wsParams))
            @Suppress("UNCHECKED_CAST")
            val polygons = result["polygons"] as List<List<LatLng>>? ?: emptyList()
            SuccessResult(Loaded.SearchArea(result["circle"] as Circle?, polygons, false))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorResult(e)
        }
}
