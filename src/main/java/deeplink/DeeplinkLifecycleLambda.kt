/*
 * Connects the deeplink view model's two streams to DeeplinkEffectCollector: the route flow uses
 * kind 0 and the result stream uses kind 1.
 */
package deeplink

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import it.mivenia.android.deeplink.presentation.DeeplinkActivity
import kotlinx.coroutines.launch

// Collects navigation events and effects while the activity is at least created
internal class DeeplinkLifecycleLambda(
    private val activity: DeeplinkActivity
) {
    suspend operator fun invoke() {
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            // The two separate launches let both flows collect at the same time. A single collect
            // call would suspend before the second one could start.
            launch {
                activity.viewModel.routeFlow.collect(DeeplinkEffectCollector(activity, 0))
            }

            launch {
                activity.viewModel.resultStream.collect(DeeplinkEffectCollector(activity, 1))
            }
        }
    }
}
