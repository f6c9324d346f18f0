/*
 * Collects the view model's pointsState into a kind 2 StateCollector, which redraws the markers
 * and the title.
 */
package app.listing.map

import coroutines.CoroutineScope

class ObserveListJob(
    val fragment: ListingMapFragment,
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope) {
        val vm = fragment.viewModel
        vm.pointsState.collect(StateCollector(fragment, 2))
    }
}
