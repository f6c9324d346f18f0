/*
 * Starts one collector for each of three view-model flows in the given scope. Each feeds a
 * SearchEventCollector2 tagged 1, 2 or 0. invoke returns as soon as all three are launched.
 */
package app.locality.search

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ObserveHomepageLambda(private val fragment: LocalitySearchFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        scope.launch { fragment.viewModel.searchStateFlow.collect(SearchEventCollector2(fragment, 1)) }
        scope.launch { fragment.viewModel.listStateFlow.collect(SearchEventCollector2(fragment, 2)) }
        scope.launch { fragment.viewModel.routeFlow.collect(SearchEventCollector2(fragment, 0)) }
    }
}
