package app.savesearch

import ad.data.model.AdResultsCountResponse
import kotlinx.coroutines.CoroutineScope
import results.getValueOrNull

/**
 * Publishes the total number of results of the current search, counting them
 * only when the arguments don't already carry the total.
 */
class SearchTotalCounter(private val owner: SaveSearchViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        owner.commonFlag.value = true

        // A total passed in the arguments skips counting; a failed count gives null, which is
        // still stored under TOTAL_RESULTS.
        val totalResults = owner.args.totalResults
            ?: owner.storage.createConfig().use { persistence ->
                persistence.loadSearch(owner.search)
                // Counted only after the current search is loaded into the opened persistence.
                (owner.searchCountUseCase.loadSearches(persistence).getValueOrNull() as AdResultsCountResponse?)
                    ?.count
            }

        owner.savedStateHandle["TOTAL_RESULTS"] = totalResults
        owner.commonFlag.value = false
    }
}
