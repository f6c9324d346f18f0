/*
 * Turns the frequent locality strings from owner.api into search suggestions, keeping their order.
 * Each string is split on ":" into the parts of a FrequentLocality, and its type decides the path.
 * A city is read from owner.store and passed to loadSuggestion. A province is found through
 * owner.mapper, its name is formatted and its country code looked up, and then the suggestion is
 * built. A single malformed entry throws and fails the whole run.
 */
package app.locality.mapping

import app.locality2.CityType
import app.locality2.FrequentLocality
import app.locality2.ProvinceType
import it.mivenia.android.geo.province.domain.model.Province
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util4.AppUtils

class BuildSuggestionsAction(private val owner: LocalitySuggestionRepository) {

    suspend fun run(): List<LocalitySearchSuggestion> {
        return owner.api.frequentLocalities()
            .map { text ->
                val details =
                    text.split(":")
                // A string with no colon yields one part, e.g. "abc" -> ["abc"], and aborts the
                // list. Parts past the second are ignored, so "a:b:c" uses a and b.
                if (details.size < 2) {
                    throw UnsupportedOperationException("Invalid locality format: $text")
                }

                val locality = FrequentLocality(details[0], details[1])

                when (locality.type) {
                    is CityType -> owner.localityService
                        .loadSuggestion(
                            withContext(Dispatchers.IO) {
                                // Only the store read moves to the IO dispatcher; loadSuggestion
                                // runs in the caller's context.
                                owner.store.getCityById(locality.id.toLong())
                            }
                        )
                    is ProvinceType -> {
                        val province = withContext(Dispatchers.IO) {
                            // The result is cast to Province?, so a missing province goes on as
                            // null. The country code lookup is then skipped, and null reaches
                            // formatProvinceName and createProvinceSuggestion.
                            AppUtils.getOrNull(owner.mapper.findProvince(locality.id)) as Province?
                        }
                        owner.localityService
                            .formatProvinceName(province)
                            .let { name ->
                                val provinceCountryCode = province?.id
                                    ?.let { withContext(Dispatchers.IO) { owner.countryRepository.findCountryCode(it) } }
                                // The suggestion is built on the Default dispatcher only after the
                                // country code lookup has finished.
                                withContext(Dispatchers.Default) {
                                    owner.localityService.createProvinceSuggestion(
                                        province,
                                        name,
                                        provinceCountryCode
                                    )
                                }
                            }
                    }

                }
            }
    }
}
