/*
 * Coroutine body that collects the view model's route flow, handing each event to an
 * EventCollector in mode 0.
 */
package ad.listing.card

import kotlinx.coroutines.CoroutineScope

class CollectFlowLambda(
    private val fragment: AdsListContainerFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.routeFlow.collect(
            EventCollector(fragment, 0)
        )
    }
}
