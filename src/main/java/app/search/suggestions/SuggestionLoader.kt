/*
 * Loads recent locality suggestions from the search repository's data source and pairs them with
 * their display names in a SuggestionBundle. An error result is passed on with its exception
 * unchanged.
 */
package app.search.suggestions

import app.locality.mapping.LocalitySuggestionRepository
import app.search.model.SuggestionBundle
import coroutines.CoroutineDispatchers as AppConfig
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import app.search.SearchRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SuggestionLoader(
    private val searchRepository: SearchRepository,
    private val appConfig: AppConfig
) {
    suspend fun load(): DomainResult {
        val result = (searchRepository.dataSource as LocalitySuggestionRepository).fetchRecentSuggestions()
        when (result) {
            is SuccessResult -> {
                @Suppress("UNCHECKED_CAST")
                val suggestions = result.data as List<LocalitySearchSuggestion>
                val names =
                    withContext(Dispatchers.Default) { suggestions.map { it.fullCityName.orEmpty() } }
                return SuccessResult(SuggestionBundle(suggestions, names))
            }

            is ErrorResult -> return ErrorResult(result.exception)
        }
    }
}
