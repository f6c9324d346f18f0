package search.results2

import kotlinx.coroutines.CoroutineScope

internal class SecondStateCollector(private val fragment: SearchResultsFragment) {

    /**
     * Case 1 renders chip filters. This suspends until the flow ends or the scope is cancelled.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        coroutineScope.run {
            fragment.run {
                viewModel.carouselAdsState.flow.collect(UiEventCollector(fragment, 1))
            }
        }
    }

}
