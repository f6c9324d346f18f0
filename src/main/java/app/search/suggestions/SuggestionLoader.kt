package app.search.suggestions

import app.locality.mapping.LocalitySuggestionRepository
import app.search.model.SuggestionBundle
import app.config.AppConfig
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import app.search.SearchRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SuggestionLoader(
    private val searchRepository: SearchRepository,
    private val appConfig: AppConfig
) {
    suspend fun load(): DomainResult<SuggestionBundle> {
        // The cast requires the repository's dataSource to be a LocalitySuggestionRepository; any
        // other source throws ClassCastException here.
        val result = (searchRepository.dataSource as LocalitySuggestionRepository).fetchRecentSuggestions()
        when (result) {
            is SuccessResult -> {
                val suggestions = result.data
                val names =
                    withContext(Dispatchers.Default) { suggestions.map { it.name } }
                return SuccessResult(SuggestionBundle(suggestions, names))
            }

            is ErrorResult -> return ErrorResult(result.exception)
        }
    }
}
