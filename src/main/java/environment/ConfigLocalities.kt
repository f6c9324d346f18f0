package environment

import app.advertiser.call.DataWrapper
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import kotlinx.coroutines.runBlocking
import locality.suggestion.LocalitySuggestionSource

/**
 * The frequent localities of the running app's config ([config]): its cities, each written
 * "city:<idComune>", and their suggestions, made by [suggestionSource] of the cities that the geo
 * database ([cities]) holds, in the config's order.
 */
class ConfigLocalities(
    private val config: app.environment.AppConfig,
    private val cities: DataWrapper,
    private val suggestionSource: LocalitySuggestionSource,
) : AppConfig {

    override fun frequentLocalities(): List<String> = config.cityIds.map { "city:$it" }

    override fun getSuggestions(): List<LocalitySearchSuggestion> = runBlocking {
        config.cityIds.mapNotNull { id -> cities.getCityById(id)?.let { suggestionSource.loadSuggestion(it) } }
    }
}
