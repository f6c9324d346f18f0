/*
 * Shows the full thread details for each ThreadsViewState that the view model's headerState flow
 * emits.
 */
package messaging.thread

import kotlinx.coroutines.CoroutineScope

class EmitLambdaFour(private val host: ThreadDetailFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.viewModel.headerState.collect { header: ThreadsViewState ->
            host.showFullDetails(header)
        }
    }
}
