/*
 * Turns a City into a LocalitySearchSuggestion on Dispatchers.Default, then fills its i18nMap from
 * the city's i18n JSON. It carries the locale, zone counter and count labels that the base
 * factory's helpers and CountSuffixCoroutine read through casts. The location variant delegates to
 * suggestionWithCount, and storeSuggestion hands the chosen suggestion to LocalityCache.
 */
package locality.suggestion

import kotlinx.coroutines.Dispatchers
import app.config.AppConfig
import app.geo.zone.ZoneSelectionHelper
import app.i18n.I18nResolver
import app.logging.AppLogger
import app.text.UrlUtils
import cache.LocalityCache
import it.mivenia.android.geo.city.domain.model.City
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import kotlinx.coroutines.withContext

class LocalitySuggestionSource(
    val singularLabel: String,
    val pluralLabel: String,
    val locale: String,
    val counter: ZoneSelectionHelper,
    appConfig: AppConfig,
) : LocalitySuggestionFactory() {

    override suspend fun loadSuggestion(city: City?): LocalitySearchSuggestion {
        val suggestion = withContext(Dispatchers.Default) {
            val nameCity = formatCityName(city)

            val mainText = UrlUtils.append(nameCity, "")

            // A city gets a ZONES location only when it has capoluogo 1, numzone above 0 and is
            // not an urban area, because numzone <= 0 cannot hold once numzone > 0 does. Every
            // other city gets a CITY location. A null city also gets CITY, with an empty id.
            val location = if (city != null && city.capoluogo == 1 && city.numzone > 0 && (!city.isUrbanArea || city.numzone <= 0)) {
                createLocation(city.idComune.toString(), Location.Type.ZONES)
            } else {
                createLocation(city?.idComune?.toString().orEmpty(), Location.Type.CITY)
            }

            LocalitySearchSuggestion(
                fullCityName = mainText,
                localizedCityName = nameCity,
                city = city,
                location = location
            )
        }

        // Runs after withContext returns, so the i18n JSON is parsed on the caller's dispatcher.
        applyRegionNames(suggestion, city?.i18n)

        return suggestion
    }

    suspend fun loadSuggestionWithSubtitle(city: City?, subtitle: String?): LocalitySearchSuggestion {
        val suggestion = withContext(Dispatchers.Default) {
            val nameCity = formatCityName(city)
            // A null or empty subtitle adds nothing; otherwise " • subtitle" is appended to the
            // name. Unlike loadSuggestion, the location here is always of type CITY.
            val subtitleText = if (subtitle.isNullOrEmpty()) "" else " • $subtitle"
            val mainText = UrlUtils.append(nameCity, subtitleText)

            val location = createLocation(city?.idComune?.toString().orEmpty(), Location.Type.CITY)

            LocalitySearchSuggestion(
                fullCityName = mainText,
                localizedCityName = nameCity,
                city = city,
                location = location
            )
        }

        applyRegionNames(suggestion, city?.i18n)

        return suggestion
    }

    /**
     * The suggestion of a [location] that is no single city: its own name, with the count of its
     * zones when it has some.
     */
    suspend fun loadLocationSuggestion(location: Location): LocalitySearchSuggestion =
        withContext(Dispatchers.Default) { suggestionWithCount(null, location, location.formattedName) }

    /** Keeps [suggestion] first among the localities that the user picked lately. */
    suspend fun storeSuggestion(suggestion: LocalitySearchSuggestion) = LocalityCache().storeSuggestion(suggestion)

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun applyRegionNames(suggestion: LocalitySearchSuggestion, i18nJson: String?) {
            // The JSON is read as a map from key to object, and each key maps to that object's
            // nome string, or to "" when it is absent. Gson returns null for null input, which
            // leaves i18nMap null. Any parse or cast failure is logged under "i18n" and also sets
            // i18nMap to null.
            suggestion.i18nMap = try {
                (it.mivenia.android.domain.ServiceLocator.getGson().fromJson(i18nJson, MutableMap::class.java) as Map<String, Any?>?)
                    ?.entries
                    ?.associate { (key, data) ->
                        key to ((data as Map<*, *>?)?.get("nome") as String?).orEmpty()
                    }
            } catch (e: Exception) {
                AppLogger.logException("i18n", e)
                null
            }
        }
    }
}
