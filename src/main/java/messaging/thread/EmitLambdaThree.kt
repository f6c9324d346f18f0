package messaging.thread

import kotlinx.coroutines.CoroutineScope

class EmitLambdaThree(private val host: ThreadDetailFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each menu state of the thread rebuilds the menu.
        host.viewModel.threadDetail.collect {
            ThreadEventCollector(host, 8).emit(it)
        }
    }
}
