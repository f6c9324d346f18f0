package app.registration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Body run while the fragment is at least STARTED. Launches two child coroutines:
 *   1) uiState collector,
 *   2) routeFlow collector.
 */
class LaunchObserversAction(val fragment: RegistrationFragment) {
    /**
     * Each collector gets its own coroutine. Collecting one after the other would hold back the
     * second until the first flow completed.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        scope.launch { ObserveErrorsAction(fragment).invoke() }
        scope.launch { ObserveEventsAction(fragment).invoke() }
    }
}
