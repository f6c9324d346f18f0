/*
 * Updates the host's attach button each time hasAttachments emits, without passing the emitted
 * value on.
 */
package messaging.thread

import kotlinx.coroutines.CoroutineScope

class DispatchLambdaFour(private val host: ThreadDetailFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.viewModel.hasAttachments.collect {
            host.updateAttachButton()
        }
    }
}
