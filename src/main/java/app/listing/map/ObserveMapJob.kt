/*
 * Collects the view model's boundsFlow into a kind 1 StateCollector, which moves the camera to the
 * bounds.
 */
package app.listing.map

import coroutines.CoroutineScope

class ObserveMapJob(val fragment: ListingMapFragment) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope) {
        val vm = fragment.viewModel
        vm.boundsFlow.collect(StateCollector(fragment, 1))
    }
}
