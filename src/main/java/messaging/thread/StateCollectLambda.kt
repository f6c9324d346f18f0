/*
 * Scrolls the host to its last unread message on each value of a DerivedFlow built over
 * sendingState.
 */
package messaging.thread

import flows.DerivedFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class StateCollectLambda(private val host: ThreadDetailFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With collectLatest, a newer value cancels a scroll call still suspended.
        DerivedFlow(host.viewModel.sendingState, 1).collectLatest {
            host.scrollToLastUnreadMessage()
        }
    }
}
