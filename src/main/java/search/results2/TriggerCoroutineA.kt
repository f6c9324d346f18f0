/*
 * Feeds each searchCountState value into a UiEventCollector built with 4, suspending while
 * collecting.
 */
package search.results2

import kotlinx.coroutines.CoroutineScope

@Suppress("EXPERIMENTAL_API_USAGE")
class TriggerCoroutineA(private val fragment: SearchResultsFragment) {

    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.viewModel.searchCountState.collect(UiEventCollector(fragment, 4))
    }
}
