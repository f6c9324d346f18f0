/*
 * Collects the view model's routeFlow with a kind-0 collector, which turns each UiEvent into
 * fragment navigation.
 */
package messaging.thread

import kotlinx.coroutines.CoroutineScope

class ThreadFlowCollectLambda(val fragment: ThreadDetailFragment) {
    suspend operator fun invoke(`$this$launch`: CoroutineScope) {
        with(fragment) {
            viewModel.routeFlow.collect(ThreadEventCollector(fragment, 0))
        }
    }
}
