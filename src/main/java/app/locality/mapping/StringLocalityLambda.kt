package app.locality.mapping

import app.util4.AppUtils

class StringLocalityLambda(
    val service: LocalitySuggestionRepository,
    val localityName: String
) {

    /**
     * Passes localityName itself as the province id to findProvince.
     */
    suspend operator fun invoke(): Any? {
        return AppUtils.getOrNull(service.mapper.findProvince(localityName))
    }

}
