/*
 * Builds a province suggestion straight from the given name, without localization and without the
 * country code that createProvinceSuggestion joins in.
 */
package locality.suggestion

import app.text.UrlUtils
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.LocationBuilder
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.geo.province.domain.model.Province
import kotlinx.coroutines.CoroutineScope

class ProvinceSuggestionCoroutine(
    private val province: Province?,
    private val name: String,
    private val source: LocalitySuggestionFactory,
    private val extra: String
) {
    // Coroutine for provinces
    suspend operator fun invoke(scope: CoroutineScope): LocalitySearchSuggestion {
        // fullCityName is the name passed through UrlUtils.append with an empty suffix.
        return LocalitySearchSuggestion(
            fullCityName = UrlUtils.append(name, ""),
            localizedCityName = name,
            location = with(LocationBuilder(province?.id.orEmpty())) {
                // Unlike createLocation, this builder sets humanName to the name and does not set
                // zones. A null province gives an empty id.
                humanName = name
                type = Location.Type.PROVINCE
                build()
            }
        )
    }
}
