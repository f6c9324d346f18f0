package searches

import app.ad2.SearchRequestBuilder
import app.map.MapUtils
import app.map.search2.MapSearchRuntime
import app.search.state.SearchStateStore
import com.google.android.gms.internal.measurement.I1_2
import config.AppConfig
import content.ContentSync
import ad.AdRepository
import ad.mapping.mapAdsResponse
import app.search.coroutines2.SearchParamsBuilder
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.mobileservices.maps.model.LatLng
import it.mivenia.android.model.entity.User
import it.mivenia.android.search.area.domain.model.Circle
import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import search.map.SearchResultsFromMapRequest
import search.results2.Loaded
import framing.Framing
import search.ui.model.FiltersParams
import java.util.concurrent.CancellationException

/**
 * The searches of the results screen: the places that the map search's [geocoding] runtime draws
 * for them (the zones of a city or a province, a drawn polygon or a circle), the search that the
 * filters picked by the user give through the filters engine of [requestBuilder], and the last
 * search shown, in [searchStore]. [adDataSource] is the app's data of the ads. The storage of the
 * searches ([provider]), the content sync and the app's settings are taken as the screens hand
 * them in.
 */
class SearchRepository(
    private val geocoding: MapSearchRuntime,
    val requestBuilder: SearchRequestBuilder,
    val adDataSource: AdRepository,
    provider: I1_2,
    contentSync: ContentSync,
    appConfig: AppConfig,
) {

    /** The last search that the results screen showed. */
    val searchStore = SearchStateStore()

    /** The ids of the ads whose gallery was already tracked as seen on the map, so each is tracked once. */
    val trackedIds: MutableSet<String> = HashSet()

    /** Where the current search is kept before the map search navigates away: [searchStore]. */
    val dataStore: SearchStateStore
        get() = searchStore

    /** The app's data of the ads ([adDataSource]), as the ad metadata upload reads it. */
    val repository: AdRepository
        get() = adDataSource

    /** The runtime that draws the places of the searches. */
    val searchRuntime: MapSearchRuntime
        get() = geocoding

    /**
     * The parameters of [search]: its filters ("params") and the web-service parameters that the
     * filters engine of [requestBuilder] gives for them ("wsParams"), as its ads and its places are
     * asked for.
     */
    fun getSearchParams(search: Search): Map<String, Any?> {
        requestBuilder.loadSearch(search)
        return mapOf("params" to search.filters, "wsParams" to requestBuilder.getFilterMap())
    }

    /**
     * One page of the ads of [request]'s search on the map: the parameters that [SearchParamsBuilder]
     * builds for it (off the main thread, as it reads the stored ads) go to the ads service, and the
     * answer is the page as the app shows it ([ads.search.SearchAdsResult]). A failure is an
     * ErrorResult.
     */
    suspend fun loadAds(request: SearchResultsFromMapRequest): DomainResult =
        try {
            @Suppress("UNCHECKED_CAST")
            val params = withContext(
                Dispatchers.IO,
                SearchParamsBuilder(this, request, null) as suspend CoroutineScope.() -> Map<String, Any>,
            )
            when (val result = adDataSource.remoteDataSource.fetchAd(params.mapValues { it.value.toString() })) {
                is SuccessResult -> SuccessResult(mapAdsResponse(result.data, adDataSource.config, adDataSource.keyValueStore))
                is ErrorResult -> ErrorResult(result.exception)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorResult(e)
        }

    /** Keeps [search] as the last search of the results screen. */
    suspend fun saveLastSearch(search: Search) {
        SearchStateStore.update(searchStore.state(), search)
    }

    /**
     * [search] with the value that the picker of [filters] chose, as a new search of [user] (not a
     * stored one, so without ids) sorted by [sourceId]. A failure of the filters engine is an
     * ErrorResult.
     */
    suspend fun fetchSearchResult(search: Search, user: User?, filters: FiltersParams, sourceId: String?): DomainResult =
        try {
            val updated = requestBuilder.use { engine ->
                engine.loadSearch(search)
                engine.updateFilterValue(filters.info, filters.element1, filters.element2)
                (search.copy() ?: search).apply {
                    this.filters = LinkedHashMap(engine.getState().values)
                    _id = null
                    remote_id = null
                    user_id = user?.getId()
                }
            }
            updated.sourceId = sourceId
            SuccessResult(updated)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorResult(e)
        }

    /**
     * The area that [search] covers: the polygons of its place, or its circle, and how the map frames
     * it. A city, a metro (by its city) or a province is asked of the zones service by its id. A
     * failure is an ErrorResult.
     */
    suspend fun fetchSearchArea(search: Search): DomainResult =
        try {
            val location = MapUtils.locationFromSearch(search, null)
            val wsParams = when (location?.type) {
                Location.Type.CITY, Location.Type.METRO -> mapOf("c" to location.id)
                Location.Type.PROVINCE -> mapOf("pr" to location.id)
                else -> emptyMap()
            }
            val result = geocoding.buildSearchResult(mapOf("params" to search.filters, "wsParams" to wsParams))
            @Suppress("UNCHECKED_CAST")
            val polygons = result["polygons"] as List<List<LatLng>>? ?: emptyList()
            SuccessResult(Loaded.SearchArea(result["circle"] as Circle?, polygons, false, result["framing"] as Framing?))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorResult(e)
        }
}
