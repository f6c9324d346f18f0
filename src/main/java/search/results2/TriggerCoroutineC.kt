/*
 * Feeds each searchStatusState value into a UiEventCollector built with 6, suspending while
 * collecting.
 */
package search.results2

import kotlinx.coroutines.CoroutineScope

@Suppress("EXPERIMENTAL_API_USAGE")
class TriggerCoroutineC(private val fragment: SearchResultsFragment) {

    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.viewModel.searchStatusState.collect(UiEventCollector(fragment, 6))
    }
}
