package data

import app.locality.mapping.LocalitySuggestionRepository
import app.locality2.LocalityRepository
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.mobileservices.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.GeographyApi
import app.bridge.DelegateBridge
import app.common.util.NetworkUtils
import app.locality.mapping.FetchLocalitiesLambda
import locality.suggestion.LocalitySuggestionFactory
import java.util.concurrent.CancellationException
import locality.LocalitySources

/**
 * The locality data of the locality search (Providers.localityStore): the user's recent
 * localities in [repository], the known locality suggestions in [value] (also the data source
 * that the suggestion loader reads) and the recent ones cached on the device in
 * [suggestionRepository], which the search lists before asking [value].
 */
class SearchRepository(
    val repository: LocalityRepository,
    val value: LocalitySuggestionRepository,
    override val suggestionRepository: LocalitySources.Cache,
) : app.search.SearchRepository(value, Dispatchers.IO), LocalitySources {

    override val localityRepository: LocalitySuggestionRepository
        get() = value

    /**
     * The localities whose name holds [query], at most [limit] of them, as the geography
     * autocomplete of the main client finds them near [center] (of the [administrativeLevel] and
     * within the city [parentId] when given): each found city or province is resolved on the geo
     * database into its suggestion; one that is not found there is left out.
     */
    suspend fun searchLocalities(
        query: String,
        limit: Int,
        center: LatLng,
        administrativeLevel: Int?,
        parentId: String?,
    ): DomainResult = try {
        val api = NetworkUtils.getMainRetrofit().create(GeographyApi::class.java)
        val found = withContext(Dispatchers.IO) {
            FetchLocalitiesLambda(DelegateBridge(api), query, center, 1, administrativeLevel, parentId.orEmpty())()
        }
        SuccessResult(
            found.mapNotNull { hit ->
                val type = when (hit.type) {
                    2 -> Location.Type.PROVINCE
                    3 -> Location.Type.CITY
                    else -> return@mapNotNull null
                }
                (value.resolveSuggestion(LocalitySuggestionFactory.createLocation(hit.id, type)) as? SuccessResult)
                    ?.data as LocalitySearchSuggestion?
            }.take(limit)
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ErrorResult(e)
    }
}
