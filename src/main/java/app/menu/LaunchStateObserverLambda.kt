/*
 * Launches a coroutine in the caller's scope that collects the owner's view model state.
 */
package app.menu

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchStateObserverLambda(
    private val owner: ProfileFragment
) {
    operator fun invoke(scope: CoroutineScope) {
        scope.launch {
            ObserveStateSuspendLambda(owner).invoke()
        }
    }
}
