package search.results2

import kotlinx.coroutines.CoroutineScope

internal class ThirdStateCollector(private val fragment: SearchResultsFragment) {

    /**
     * Case 2 renders the ad list. This suspends until the flow ends or the scope is cancelled.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        coroutineScope.run {
            fragment.run {
                viewModel.listWithAdsState.flow.collect(UiEventCollector(fragment, 2))
            }
        }
    }

}
