/*
 * Picks an Outcome for a search request from remote-config limits and the request's own fields,
 * testing rules in a fixed order so the first match wins. The feature toggle and the request's
 * disabled flag are decided before any limit, and the active-search count is checked before area
 * and result limits.
 */
package app.search.state

import app.map.search2.RemoteConfigProvider
import app.search.ActiveSearchesCount
import it.mivenia.android.flags.FlagsProvider
import kotlinx.coroutines.CoroutineScope

/** Decides the active-search [Outcome] for a [SearchRequest]. */
class AvailabilityLambda(private val repository: RemoteConfigProvider, private val request: SearchRequest) : suspend (CoroutineScope) -> Any {
	override suspend fun invoke(scope: CoroutineScope): Any {
			val flags = FlagsProvider.activeSearchConfig(repository.remoteConfig)
			val limits = flags.maxSearches
			val availability =
				ActiveSearchesCount(request.activeCount, limits)

			return when {
				!repository.featureToggles.isActiveSearchEnabled() -> CancelledOutcome
				request.isDisabled -> IdleOutcome
				else -> {
					val search = request.search
					when {
						// With useEnabledFlag set, every limit is skipped and only the search's
						// own flag counts, with null read as false.
						request.useEnabledFlag ->
							Available(enabled = search.isActiveSearchEnabled ?: false,
								availability)
						// At the limit, for example 5 active searches with a maximum of 5, a
						// search that already has active search on gets TooManyActiveSearches, and
						// any other search gets Available with enabled false.
						request.activeCount >= limits && search.isActiveSearchEnabled != true ->
							Available(enabled = false, availability)
						request.activeCount >= limits && search.isActiveSearchEnabled == true ->
							TooManyActiveSearches(availability)
						else -> when {
							request.hasSurface && (request.resultCount == null || request.surfaceArea == null) ->
								FailedOutcome
							// Area must be strictly below maxArea, but results may equal
							// maxResults.
							request.hasSurface &&
								(request.surfaceArea ?: Long.MAX_VALUE) < flags.maxArea &&
								(request.resultCount ?: Int.MAX_VALUE) <= flags.maxResults ->
								Available(enabled = search.isActiveSearchEnabled ?: false,
									availability)
							// When the surface checks fail, area is tested before results, so a
							// request over both limits gets SurfaceTooLarge.
							!request.hasSurface -> MissingFilters(availability)
							(request.surfaceArea ?: Long.MAX_VALUE) >= flags.maxArea ->
								SurfaceTooLarge(availability)
							else -> TooManyResults(availability)
						}
					}
				}
			}
	}
}
