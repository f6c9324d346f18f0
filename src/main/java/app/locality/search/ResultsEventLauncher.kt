package app.locality.search

import kotlinx.coroutines.CoroutineScope

/**
 * Subscribes to the view model's suggestions flow and hands the loaded results to the adapter.
 */
class ResultsEventLauncher(private val host: SearchModeFragment) : suspend (CoroutineScope) -> Unit {

    /**
     * Kind 1 means every value suggestionsFlow emits must be a ResultState, or the collector's
     * cast throws.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        with(host) {
            viewModel.suggestionsFlow.collect(SearchEventCollector(host = this, kind = 1))
        }
    }
}
