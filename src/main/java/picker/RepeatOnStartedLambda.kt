/*
 * Launches the result observer each time the fragment's lifecycle reaches STARTED.
 * repeatOnLifecycle cancels it on stop and suspends until the lifecycle is destroyed.
 */
package picker

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

internal class RepeatOnStartedLambda(
    private val fragment: PickerFragment
){
    suspend fun invoke(scope: CoroutineScope) {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            val lambda = LaunchObserverLambda(fragment)
            lambda.invoke(this)
        }
    }
}
