/*
 * Starts eight independent coroutines in a caller-supplied scope, one per collector or trigger on
 * the fragment. Cancelling that scope stops them all together, and the launch order makes none
 * wait for another.
 */
package search.results2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches each of [owner]'s collectors in [scope].
 */
internal fun startCollectors(scope: CoroutineScope, owner: SearchResultsFragment) {
    scope.apply {
        launch { owner.stateObserverCoroutine() }

        launch { owner.firstStateCollector() }

        launch { owner.triggerCoroutineA() }
        launch { owner.triggerCoroutineB() }

        launch { owner.secondStateCollector() }

        launch { owner.thirdStateCollector() }

        launch { owner.fourthStateCollector() }

        launch { owner.triggerCoroutineC() }
    }
}
