/*
 * Collects the view model's route flow into a SearchEventCollector, suspending for as long as
 * collection runs.
 */
package search.results2

import kotlinx.coroutines.CoroutineScope

@Suppress("EXPERIMENTAL_API_USAGE")
class StateObserverCoroutine(private val fragment: SearchResultsFragment) {

    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.viewModel.routeFlow.collect(SearchEventCollector(fragment))
    }
}
