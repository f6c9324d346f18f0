package messaging.thread

import kotlinx.coroutines.CoroutineScope

class DispatchLambdaFive(private val host: ThreadDetailFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.viewModel.refreshingState.collect {
            // The refresh indicator mirrors the emitted flag directly, both on and off.
            host.binding.swipeContainer.isRefreshing = it
        }
    }
}
