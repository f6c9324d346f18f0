/*
 * Loads the city matching localityId from localStore through AppUtils.getOrNull, with the same
 * body as LocalityByIdFallbackLambda.
 */
package app.locality.mapping

import app.util4.AppUtils

class LocalityByIdLambda(
    val service: LocalitySuggestionRepository,
    val localityId: Long
) {

    suspend operator fun invoke(): Any? {
        return AppUtils.getOrNull(service.localStore.findCityById(localityId))
    }

}
