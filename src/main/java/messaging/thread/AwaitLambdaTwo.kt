/*
 * Passes each navigation event to the host as a ThreadsViewEvent; a value of another type throws
 * ClassCastException.
 */
package messaging.thread

import kotlinx.coroutines.CoroutineScope

class AwaitLambdaTwo(private val host: ThreadDetailFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.viewModel.navigationEventsView.collect {
            host.onNavigationChange(it as ThreadsViewEvent)
        }
    }
}
