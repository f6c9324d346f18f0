/*
 * Suspends collecting the fragment view model's navigation events, routing each one to
 * UiEventCollector with case 0.
 */
package search.results2

import kotlinx.coroutines.CoroutineScope

internal class FirstStateCollector(private val fragment: SearchResultsFragment) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        coroutineScope.run {
            fragment.run {
                viewModel.navigationEvents.flow.collect(UiEventCollector(fragment, 0))
            }
        }
    }

}
