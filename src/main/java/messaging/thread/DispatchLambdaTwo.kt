/*
 * Forwards each draft text value from the view model to the host's onDraftTextChanged.
 */
package messaging.thread

import kotlinx.coroutines.CoroutineScope

class DispatchLambdaTwo(private val host: ThreadDetailFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.viewModel.draftTextState.collect {
            host.onDraftTextChanged(it)
        }
    }
}
