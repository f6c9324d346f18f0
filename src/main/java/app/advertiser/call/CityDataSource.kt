package app.advertiser.call

import it.mivenia.android.domain.DomainResult

/** The cities of the app's geographic database that the locality search offers. */
interface CityDataSource {

    /** The enabled, active cities; none at all is reported as an error. */
    suspend fun loadCities(): DomainResult

    /** The enabled, active city with id [id], read on the calling thread. */
    fun findCityById(id: Long): DomainResult

    /** The same as [findCityById], read off the main thread. */
    suspend fun fetchCity(cityId: Long): DomainResult
}
