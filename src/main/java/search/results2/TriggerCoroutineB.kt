/*
 * Feeds each locationTypeFlow value into a UiEventCollector built with 5, suspending while
 * collecting.
 */
package search.results2

import kotlinx.coroutines.CoroutineScope

@Suppress("EXPERIMENTAL_API_USAGE")
class TriggerCoroutineB(private val fragment: SearchResultsFragment) {

    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.viewModel.locationTypeFlow.collect(UiEventCollector(fragment, 5))
    }
}
