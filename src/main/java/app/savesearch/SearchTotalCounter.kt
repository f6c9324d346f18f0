package app.savesearch

import kotlinx.coroutines.CoroutineScope
import results.getValueOrNull

/**
 * Publishes the total number of results of the current search, counting them
 * only when the arguments don't already carry the total.
 */
class SearchTotalCounter(private val owner: SaveSearchViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        owner.isAlertsLoading.value = true

        // A total passed in the arguments skips counting; a failed count gives null, which is
        // still stored under TOTAL_RESULTS.
        val totalResults = owner.args.totalResults
            ?: owner.preferences.open().use { persistence ->
                persistence.loadSearch(owner.search)
                // Counted only after the current search is loaded into the opened persistence.
                owner.searchCountUseCase(persistence)
                    .map { it.count }
                    .getValueOrNull()
            }

        owner.savedState.put(totalResults, "TOTAL_RESULTS")
        owner.isAlertsLoading.value = false
    }
}
