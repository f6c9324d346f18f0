/*
 * Collects the view model's events into a kind 0 StateCollector, which handles CountFormatter
 * events.
 */
package app.listing.map

import coroutines.CoroutineScope

class ObserveSearchJob(val fragment: ListingMapFragment) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope) {
        val vm = fragment.viewModel
        vm.events.collect(StateCollector(fragment, 0))
    }
}
