/*
 * Fetches the city with localityId from the local store, passing the result through
 * AppUtils.getOrNull.
 */
package app.locality.mapping

import app.util4.AppUtils

class LocalityByIdFallbackLambda(
    val service: LocalitySuggestionRepository,
    val localityId: Long
) {

    suspend operator fun invoke(): Any? {
        return AppUtils.getOrNull(service.localStore.findCityById(localityId))
    }

}
