/*
 * Assembles a locality search result. Cached suggestions are read first, and the remote repository
 * is queried only when the cache is empty. The optional location is then resolved to a suggestion
 * and attached as the result's source. Failures from the cache read or the repository calls come
 * back as ErrorResult values instead of being thrown.
 */
package app.search.suggestions

import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.geo.locality.domain.model.LocalitySearchSuggestion
import it.mivenia.android.geo.locality.domain.model.Location
import java.util.concurrent.CancellationException
import locality.LocalitySources
import results.LocalitySearchResult

class LocalitySearchRepository constructor(private val dataSource: LocalitySources) {

    /**
     * Builds the search result from the cached suggestions, filtered by [type] when given;
     * an empty cache falls back to the remote suggestions. When [location] is given, its
     * suggestion is resolved and stored as the result's source.
     */
    suspend fun searchLocalities(
        location: Location?,
        type: Location.Type?
    ): DomainResult {
        val localitySuggestions: DomainResult = try {
            // A missing cache data source counts as an empty list, which leads to the remote
            // fallback below unless type is METRO.
            SuccessResult(dataSource.suggestionRepository.dataSource?.getSuggestions() ?: emptyList<LocalitySearchSuggestion>())
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that the Throwable catch below does not turn it into an
            // ErrorResult.
            throw e
        } catch (e: Throwable) {
            ErrorResult(e)
        }

        val finalSuggestions: DomainResult = when (localitySuggestions) {
            is SuccessResult -> {
                @Suppress("UNCHECKED_CAST")
                val suggestions = localitySuggestions.data as List<LocalitySearchSuggestion>
                when {
                    // An empty cache with the METRO type gives an empty result without calling the
                    // remote repository.
                    suggestions.isEmpty() && type == Location.Type.METRO -> {
                        SuccessResult(LocalitySearchResult(0, null, ArrayList()))
                    }
                    suggestions.isNotEmpty() -> {
                        val filteredBySourceRootType = if (type != null) {
                            // Example: three cached suggestions with one of the given type leave a
                            // one-element list, while a cache with no match yields an empty list
                            // rather than the remote fallback.
                            suggestions.filter { suggestion -> suggestion.location.type == type }.toMutableList()
                        } else {
                            suggestions.toMutableList()
                        }

                        SuccessResult(LocalitySearchResult(0, null, filteredBySourceRootType))
                    }
                    else -> {
                        // Fallback to remote only if local cache is empty
                        when (val remote = dataSource.localityRepository.fetchSuggestions()) {
                            is SuccessResult -> {
                                SuccessResult(LocalitySearchResult(1, null, (remote.data as List<LocalitySearchSuggestion>).toMutableList()))
                            }
                            is ErrorResult -> ErrorResult(remote.exception)
                        }
                    }
                }
            }
            is ErrorResult -> ErrorResult(localitySuggestions.exception)
        }

        // An error from either source returns early, so resolution below runs only on a successful
        // result.
        val result = when (finalSuggestions) {
            is SuccessResult -> finalSuggestions.data as LocalitySearchResult
            is ErrorResult -> return ErrorResult(finalSuggestions.exception)
        }
        if (location == null) {
            return SuccessResult(result)
        }
        // A failed resolution discards the suggestions already built and returns only the error.
        return when (val resolved = dataSource.localityRepository.resolveSuggestion(location)) {
            is SuccessResult -> {
                result.source = resolved.data as LocalitySearchSuggestion?
                SuccessResult(result)
            }
            is ErrorResult -> ErrorResult(resolved.exception)
        }
    }
}
