package messaging.thread

import kotlinx.coroutines.CoroutineScope

class DispatchLambdaEight(private val host: ThreadDetailFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.viewModel.threadHeader.collect {
            // A value that is not a ThreadHeader throws ClassCastException.
            ThreadEventCollector(host, 14).emit(it as ThreadHeader)
        }
    }
}
