/*
 * Dismisses the host's dialog each time the ad sent state flow emits, whatever the value.
 */
package messaging.thread

import kotlinx.coroutines.CoroutineScope

class DispatchLambdaSeven(private val host: ThreadDetailFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.viewModel.adSentState.collect {
            host.dismissDialog()
        }
    }
}
