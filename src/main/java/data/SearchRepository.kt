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
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import app.helpers.AppUtils
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.geo.locality.domain.model.LocationBuilder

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
                    6 -> return@mapNotNull metroSuggestion(hit.id)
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

    /**
     * The suggestion of the metro station [stationId] of the geo database, named by the station: a
     * METRO location on the station's city that holds its line with the station ("line[station]"),
     * with the city of that city's suggestion; null when the station or its city is not found.
     */
    private suspend fun metroSuggestion(stationId: String): LocalitySearchSuggestion? {
        val database = AppUtils.getCitiesDb(ServiceLocator.application) as RoomDatabase
        val query = SimpleSQLiteQuery(
            "SELECT m.fkCity, s.fkMetro, s.name FROM MetroStation s JOIN Metro m ON m.id = s.fkMetro WHERE s.id = ?",
            arrayOf(stationId),
        )
        val (cityId, lineId, name) = withContext(Dispatchers.IO) {
            database.query(query).use { if (it.moveToFirst()) Triple(it.getLong(0).toString(), it.getLong(1), it.getString(2)) else null }
        } ?: return null
        val city = (value.resolveSuggestion(LocalitySuggestionFactory.createLocation(cityId, Location.Type.CITY)) as? SuccessResult)
            ?.data as LocalitySearchSuggestion? ?: return null
        val location = LocationBuilder(cityId).apply {
            type = Location.Type.METRO
            metro = listOf("$lineId[$stationId]")
            humanName = name
        }.build()
        return LocalitySearchSuggestion("$name • ${city.localizedCityName}", city.localizedCityName, city.city, location)
    }
}
