/*
 * Filters locality suggestions to those having a translation that contains the query, comparing
 * lowercase normalized forms of both. Each match is copied into a new suggestion with the same
 * translation map. The copy gets a matching range when the query also occurs in its localized
 * name. The matched translation goes into a parallel list at the same position. If either the
 * suggestion list or the label list is null, the result holds only the query and empty lists.
 */
package geo.locality

import app.locality.FilteredCities
import suggestion.MatchingRange
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import java.util.Locale
import textutils.CollectionUtils

internal class LocalitySuggestionFilter(
    private val suggestions: List<LocalitySearchSuggestion>?,
    private val labels: List<*>?,
    private val query: CharSequence
) {

    /**
     * Filters suggestions by language-based matching to query
     */
    fun filter(): FilteredCities {
        val listSuggestions = suggestions
        val listLabels = labels
        val cities = mutableListOf<LocalitySearchSuggestion>()
        val indices = mutableListOf<String>()
        if (listSuggestions != null && listLabels != null) {
            val filter = query.toString()
                .lowercase(Locale.ROOT)
            val normalizedFilter = CollectionUtils.normalize(filter)
            listSuggestions.forEach { city ->
                var languageQueryMatch: String? = null
                city.i18nMap?.values?.firstOrNull { value ->
                    val languageValue = value.lowercase(Locale.ROOT)
                    val normalizedValue = CollectionUtils.normalize(languageValue)
                    if (normalizedValue.contains(normalizedFilter, false)) {
                        languageQueryMatch = value
                        return@firstOrNull true
                    } else {
                        return@firstOrNull false
                    }
                }

                // Cities with no matching translation are skipped.
                val matchedTranslation = languageQueryMatch ?: return@forEach
                // The copy carries the range, so the input suggestion is left as it was.
                val clonedCity = LocalitySearchSuggestion(
                    fullCityName = city.fullCityName,
                    localizedCityName = city.localizedCityName,
                    city = city.city,
                    location = city.location,
                ).also { it.i18nMap = city.i18nMap }

                val localeCityName = city.localizedCityName
                // Throws IllegalArgumentException for a matching city without a localized name.
                requireNotNull(localeCityName)
                val normalizedLocalizedName = CollectionUtils.normalize(
                    localeCityName.lowercase(Locale.ROOT)
                )

                // The range is measured on the normalized lowercase name; for example, query "ro"
                // against "roma" gives start 0 and end 2.
                val matchedIndex = normalizedLocalizedName.indexOf(normalizedFilter)
                if (matchedIndex >= 0) {
                    clonedCity.matchingRange = MatchingRange(
                        start = matchedIndex,
                        end = matchedIndex + normalizedFilter.length
                    )
                }

                cities.add(clonedCity)
                indices.add(matchedTranslation)
            }
        }
        return FilteredCities(query.toString(), cities, indices)
    }
}
