/*
 * Passes each value of the view model's loading state to the host's showLoading.
 */
package messaging.thread

import kotlinx.coroutines.CoroutineScope

class DispatchLambdaSix(private val host: ThreadDetailFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.viewModel.loadingState.collect {
            host.showLoading(it)
        }
    }
}
