package app.drawing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Observe state, events, selected location and action results from the ViewModels in the given scope
 */
internal fun DrawOnMapFragment.observeAll(scope: CoroutineScope) {
    // Each collect suspends while collecting, so each one needs its own launch.
    scope.run {
        launch { observeState() }
        launch { observeEvents() }
        launch { observeLocation() }
        launch { observeResults() }
    }
}
