/*
 * Updates the host's send button each time canSend emits, without passing the emitted value on.
 */
package messaging.thread

import kotlinx.coroutines.CoroutineScope

class DispatchLambdaThree(private val host: ThreadDetailFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.viewModel.canSend.collect {
            host.updateSendButton()
        }
    }
}
