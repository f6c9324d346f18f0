/*
 * Starts, in the given scope, one coroutine per view-model flow of the fragment, eight from
 * drawViewModel and one from mapViewModel. Each coroutine passes that flow's values to a
 * LocationStateCollector, whose branch number chooses how they are handled.
 */
package app.map3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchCollectorsLambda(val fragment: DrawAroundPointFragment) {

    /** Starts one collecting coroutine per view-model flow, each routed to its collector branch. */
    suspend fun invoke(scope: CoroutineScope) {
        // launch returns at once, so invoke does not wait for any collection. Each collection runs
        // until the scope is cancelled or its flow ends.
        scope.launch { fragment.drawViewModel.polCircle.collect(LocationStateCollector(fragment, 4)) }
        scope.launch { fragment.drawViewModel.travelTimesState.collect(LocationStateCollector(fragment, 1)) }
        scope.launch { fragment.drawViewModel.travelModesTabs.collect(LocationStateCollector(fragment, 8)) }
        scope.launch { fragment.drawViewModel.locationState.collect(LocationStateCollector(fragment, 0)) }
        scope.launch { fragment.drawViewModel.loadingState.collect(LocationStateCollector(fragment, 3)) }
        scope.launch { fragment.drawViewModel.cancelState.collect(LocationStateCollector(fragment, 7)) }
        scope.launch { fragment.drawViewModel.errorState.collect(LocationStateCollector(fragment, 2)) }
        scope.launch { fragment.drawViewModel.routeFlow.collect(LocationStateCollector(fragment, 5)) }
        // Branch numbers must match the cases in LocationStateCollector.emit. Branch 8 has no case
        // of its own and reaches the else case.
        scope.launch { fragment.mapViewModel.selectedAddress.collect(LocationStateCollector(fragment, 6)) }
    }
}
