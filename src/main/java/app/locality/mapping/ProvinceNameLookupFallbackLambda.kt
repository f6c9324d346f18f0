/*
 * Fetches the country code for the province's id from geoStore, returning it directly without
 * AppUtils.getOrNull.
 */
package app.locality.mapping

import it.mivenia.android.geo.province.domain.model.Province

class ProvinceNameLookupFallbackLambda(
    val service: LocalitySuggestionRepository,
    val province: Province
) {

    suspend operator fun invoke(): Any? {
        return service.geoStore.findCountryCode(province.id)
    }

}
