/*
 * Loads a city suggestion through the given factory and, when count is positive, rewrites its full
 * name as the localized city name followed by a bullet, the count and a count label.
 */
package locality.suggestion

import it.mivenia.android.geo.city.domain.model.City
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import kotlinx.coroutines.CoroutineScope

class CountSuffixCoroutine(
    private val source: LocalitySuggestionFactory,
    private val city: City?,
    private val count: Int
) {
    // Coroutine con conteggio zone
    suspend operator fun invoke(scope: CoroutineScope): LocalitySearchSuggestion {
        return source.loadSuggestion(city).apply {
            if (count > 0) {
                // The factory must be a LocalitySuggestionSource for the labels to be read,
                // otherwise the cast throws. Count 1 picks the singular label and count 3 the
                // plural one, giving "<name> • 3 <plural label>".
                val labels = source as LocalitySuggestionSource
                this.fullCityName = this.localizedCityName +
                        " • $count ${if (count > 1) labels.pluralLabel else labels.singularLabel}"
            }
        }
    }
}
