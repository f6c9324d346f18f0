/*
 * Collects the view model's selectedAdState into a kind 3 StateCollector, which shows or hides the
 * ad card.
 */
package app.listing.map

import coroutines.CoroutineScope

class ObserveSelectionJob(
    val fragment: ListingMapFragment,
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope) {
        val vm = fragment.viewModel
        vm.selectedAdState.collect(StateCollector(fragment, 3))
    }
}
