/*
 * Builds one list of locality suggestions from every city and province. Both sources load first,
 * and a failed load counts as an empty list unless both fail. Each city becomes a suggestion, with
 * its province name as subtitle unless it is a capoluogo. Each province then adds a suggestion
 * carrying its country code. The list goes through ListCollectingContinuation on the Default
 * dispatcher and is returned with cities ahead of provinces.
 */
package app.locality.mapping

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.locality.search.ListCollectingContinuation
import app.util4.ResultUtils
import it.mivenia.android.geo.city.domain.model.City
import it.mivenia.android.geo.province.domain.model.Province
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.geo.locality.data.LocalityNotFoundException
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion

class LocalitySearchLambda(
    val service: LocalitySuggestionRepository,
) {

    suspend operator fun invoke(): List<LocalitySearchSuggestion> {

        val localitySuggestions = mutableListOf<LocalitySearchSuggestion>()
        val cityListResult = service.localStore.loadCities()
        val provinceListResult = service.mapper.getProvinces()

        // Throws only when both loads fail: if cities fail but provinces succeed, no exception is
        // thrown and only province suggestions come out.
        if (cityListResult !is SuccessResult && provinceListResult !is SuccessResult) {
            throw LocalityNotFoundException("Empty localities")
        }

        val cityList = withContext(Dispatchers.IO) { ResultUtils.getOrDefault(cityListResult, emptyList<City>()) }
        val provinceList = withContext(Dispatchers.IO) { ResultUtils.getOrDefault(provinceListResult, emptyList<Province>()) }

        // create city localities
        localitySuggestions.addAll(cityList.map { city ->
            if (city.isCapoluogo()) {
                service.geoService.loadSuggestion(city)
            } else {
                // Null when no province has the city's fkProvincia, and that null is passed on to
                // formatProvinceName as is.
                val province = provinceList.firstOrNull { it.id == city.fkProvincia }
                val provinceName = service.geoService.formatProvinceName(province)
                service.geoService.loadSuggestionWithSubtitle(city, provinceName)
            }
        })

        // create province localities
        provinceList.forEach { province ->
            val countryCode = withContext(Dispatchers.IO) {
                service.geoStore.findCountryCode(province.id)
            }
            localitySuggestions.add(service.geoService.createProvinceSuggestion(province, service.geoService.formatProvinceName(province), countryCode))
        }

        withContext(Dispatchers.Default, ListCollectingContinuation(localitySuggestions, service.locationMapper))

        return localitySuggestions
    }

}
