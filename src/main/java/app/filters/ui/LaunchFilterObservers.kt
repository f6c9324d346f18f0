/*
 * Starts four concurrent collectors in one coroutine scope; the function suspends until all of
 * them end, and cancelling the caller stops every one.
 */
package app.filters.ui

import it.mivenia.android.filters.presentation.FiltersActivity
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

suspend fun FiltersActivity.LaunchFilterObservers() {
    coroutineScope {
        launch { ObserveFilterSectionOne() }
        launch { ObserveFilterSectionTwo() }
        launch { ObserveFilterSectionThree() }
        // The collector receives the activity through the labeled this, not the coroutine scope.
        launch { FiltersStateCollector(this@LaunchFilterObservers).collectRouteFlow() }
    }
}
