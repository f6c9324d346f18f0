/*
 * Coroutine body that collects the view model's UI state flow into an EventCollector in mode 1.
 */
package ad.listing.card

import kotlinx.coroutines.CoroutineScope

class ObserveMapLambda(
    private val fragment: AdsListContainerFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.uiState.collect(
            EventCollector(fragment, 1)
        )
    }
}
