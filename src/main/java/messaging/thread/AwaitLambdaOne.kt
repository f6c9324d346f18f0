/*
 * Opens the host's next attachment dialog each time the attachment events flow emits, whatever the
 * value.
 */
package messaging.thread

import kotlinx.coroutines.CoroutineScope

class AwaitLambdaOne(private val host: ThreadDetailFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.viewModel.attachmentEventsView.collect {
            host.showNextAttachmentDialog()
        }
    }
}
