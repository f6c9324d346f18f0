/*
 * Wraps an existing Location in a suggestion whose full name is the location's formattedName; this
 * code sets no city or localized name.
 */
package locality.suggestion

import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import kotlinx.coroutines.CoroutineScope

class LocationSuggestionCoroutine(private val location: Location) {
    suspend operator fun invoke(scope: CoroutineScope): LocalitySearchSuggestion {
        return LocalitySearchSuggestion(
            location = location
        ).apply {
            fullCityName = location.formattedName
        }
    }
}
