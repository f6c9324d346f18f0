package messaging.thread

import kotlinx.coroutines.CoroutineScope

class EmitLambdaThree(private val host: ThreadDetailFragment) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the draft of each thread detail is shown; other fields are ignored.
        host.viewModel.threadDetail.collect {
            host.showDraft(it.draft)
        }
    }
}
