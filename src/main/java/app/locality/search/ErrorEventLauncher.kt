package app.locality.search

import kotlinx.coroutines.CoroutineScope

/**
 * Subscribes to the recent searches state and shows or hides the recent searches section.
 */
class ErrorEventLauncher(private val host: SearchModeFragment) : suspend (CoroutineScope) -> Unit {

    /**
     * Kind 2 falls into the collector's default branch, so citiesFlow must emit SearchStateMarker
     * values.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        with(host) {
            viewModel.citiesFlow.collect(SearchEventCollector(host = this, kind = 2))
        }
    }
}
