/*
 * Collects the view model's routeFlow for as long as the calling coroutine runs, and hands each
 * event to a SearchEventCollector in route mode (kind 0).
 */
package app.locality.search

import kotlinx.coroutines.CoroutineScope

class RecentSearchesLoader(
    private val fragment: SearchModeFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            viewModel.routeFlow.collect(
                SearchEventCollector(
                    host = this,
                    kind = 0,
                ),
            )
        }
    }
}
