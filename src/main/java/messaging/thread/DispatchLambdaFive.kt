package messaging.thread

import kotlinx.coroutines.CoroutineScope

class DispatchLambdaFive(private val host: ThreadDetailFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.viewModel.refreshingState.collect {
            // The refresh indicator mirrors the emitted flag directly, both on and off.
            host.binding.swipeContainer.isRefreshing = it
            // A raised flag asks for the thread's messages again: the list reloads them (a sent
            // message among them), and the flag falls back, so that the next request raises it anew.
            if (it) {
                host.messagesAdapter.refresh()
                host.viewModel.refreshingFlag.value = false
            }
        }
    }
}
