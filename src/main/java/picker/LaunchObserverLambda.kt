/*
 * Starts a child coroutine in the given scope that observes picker results for the fragment;
 * invoke returns right after launching it.
 */
package picker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchObserverLambda(
    private val fragment: PickerFragment
) {
    suspend fun invoke(scope: CoroutineScope) {
        scope.launch {
            val lambda = ObservePickerResultLambda(fragment)
            lambda.invoke(this)
        }
    }
}
