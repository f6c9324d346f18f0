/*
 * Suspends collecting the view model's mapLoadedFlow, where UiEventCollector case 3 reads each
 * value as a progress-dialog flag.
 */
package search.results2

import kotlinx.coroutines.CoroutineScope

internal class FourthStateCollector(private val fragment: SearchResultsFragment) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        coroutineScope.run {
            fragment.run {
                viewModel.mapLoadedFlow.flow.collect(UiEventCollector(fragment, 3))
            }
        }
    }

}
