/*
 * Looks up the city's province by fkProvincia through the mapper and passes the result through
 * AppUtils.getOrNull.
 */
package app.locality.mapping

import app.util4.AppUtils
import it.mivenia.android.geo.city.domain.model.City

class CityLocalityLambda(
    val service: LocalitySuggestionRepository,
    val city: City,
) {

    suspend operator fun invoke(): Any? {
        return AppUtils.getOrNull(service.mapper.findProvince(city.fkProvincia))
    }

}
