/*
 * Resolves locality suggestions into SuccessResult or ErrorResult values. The two fetch calls wrap
 * lists from apiClient and locationMapper. resolveSuggestion turns a Location into a
 * LocalitySearchSuggestion by reading its city or province from the local geo stores and building
 * the suggestion through geoService. Each public call turns any failure except cancellation into
 * ErrorResult.
 */
package app.locality.mapping

import coroutines.CoroutineDispatchers as DispatcherProvider
import environment.AppConfig
import app.ad.DelegatingHandler
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.province.data.ProvinceNotFoundException
import it.mivenia.android.search.area.CityNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.locality.search.LocalityIntents
import locality.suggestion.LocalitySuggestionSource
import app.advertiser.call.DataWrapper
import java.util.concurrent.CancellationException

class LocalitySuggestionRepository(
    private val apiClient: AppConfig,
    val localStore: DataWrapper,
    val mapper: DelegatingHandler,
    val geoStore: DataWrapper,
    val geoService: LocalitySuggestionSource,
    val locationMapper: LocalityIntents,
    private val dispatcher: DispatcherProvider,
) {

    /** The frequent localities of the config: [apiClient]. */
    val api: AppConfig
        get() = apiClient

    /** What makes the suggestions of the localities: [geoService]. */
    val localityService: LocalitySuggestionSource
        get() = geoService

    /** The cities of the geo database: [localStore]. */
    val store: DataWrapper
        get() = localStore

    /**
     * The country of each province of the geo database (its Country, Region and Province tables,
     * which [mapper] reads), as the geo sync's country manager reads it.
     */
    val countryRepository: DataWrapper by lazy { DataWrapper(ads.MultiTypeHolder(mapper.target, 0), 3) }

    suspend fun fetchSuggestions() = try {
        val list = withContext(Dispatchers.Default) { apiClient.getSuggestions() }
        SuccessResult(list)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ErrorResult(e)
    }

    suspend fun fetchRecentSuggestions() = try {
        val list = withContext(Dispatchers.Default) { locationMapper.getRecentSuggestions() }
        SuccessResult(list)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ErrorResult(e)
    }

    /**
     * Missing cities or provinces and a non-numeric id all reach the caller as ErrorResult, since
     * lookupSuggestion throws and this catch-all wraps the exception.
     */
    suspend fun resolveSuggestion(location: Location) = try {
        val suggestion = withContext(Dispatchers.Default) { lookupSuggestion(location) }
        SuccessResult(suggestion)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ErrorResult(e)
    }

    /**
     * Picks the data source by location type. Every branch except the fallback attaches the
     * original location to the suggestion; the fallback returns geoService's suggestion as it is.
     */
    private suspend fun lookupSuggestion(location: Location): LocalitySearchSuggestion {
        return when (location.type) {

            Location.Type.CITY -> {
                // The id is a string parsed as a Long: "123" becomes 123, while a non-numeric id
                // throws NumberFormatException.
                val idComune = location.id.toLong()
                val city = withContext(dispatcher.ioDispatcher()) { geoStore.value.getCityById(idComune) }
                    ?: throw CityNotFoundException("City not found with idComune = $idComune")

                // A capoluogo gets a plain suggestion. Any other city gets its province name as
                // subtitle, or a null subtitle when localStore has no province for it.
                if (city.isCapoluogo())
                    geoService.loadSuggestion(city).apply { this.location = location }
                else {
                    val province = withContext(dispatcher.ioDispatcher()) { localStore.value.getProvinceByCity(city) }
                    val provinceName = province?.let { geoService.formatProvinceName(it) }
                    geoService.loadSuggestionWithSubtitle(city, provinceName).apply { this.location = location }
                }

            }

            // Zones and metro areas resolve to the suggestion of the city with this id, but the
            // full name shown is replaced by the location's own formattedName.
            Location.Type.ZONES, Location.Type.METRO -> {
                val idComune = location.id.toLong()
                val city = withContext(dispatcher.ioDispatcher()) { geoStore.value.getCityById(idComune) }
                    ?: throw CityNotFoundException("City not found with idComune = $idComune")

                geoService.loadSuggestion(city).apply {
                    fullCityName = location.formattedName
                    this.location = location
                }
            }

            // Unlike the city branches, this branch uses the province id as given, without
            // converting it.
            Location.Type.PROVINCE -> {
                val fkProvincia = location.id
                val province = withContext(dispatcher.ioDispatcher()) { localStore.value.getProvinceById(fkProvincia) }
                    ?: throw ProvinceNotFoundException("Province not found with fkProvincia = $fkProvincia")

                withContext(dispatcher.ioDispatcher()) { mapper.getRegionName(province) }
                // Reading countryRepository builds the lazy instance on first use, so the first
                // PROVINCE lookup creates it if nothing has read it before.
                val countryCode = withContext(dispatcher.ioDispatcher()) { countryRepository.findCountryCode(province.id) }
                geoService.createProvinceSuggestion(province, geoService.formatProvinceName(province), countryCode).apply { this.location = location }
            }

            else -> {
                // Other location types skip the geo stores and are resolved entirely by
                // geoService.
                geoService.loadLocationSuggestion(location)
            }

        }
    }

}
