/*
 * Same body as the fallback variant: returns geoStore's country code for province.id unwrapped.
 */
package app.locality.mapping

import it.mivenia.android.geo.province.domain.model.Province

class ProvinceNameLookupLambda(
    val service: LocalitySuggestionRepository,
    val province: Province
) {

    suspend operator fun invoke(): Any? {
        return service.geoStore.findCountryCode(province.id)
    }

}
