package messages

import coroutines.JobScope
import flow.CollectHelper
import flow.Flow2

internal class LoadStateCollector(
    private val fragment: MessagingThreadsFragment
) : suspend (JobScope) -> Unit {
    /**
     * Forwards every load state the adapter emits to ThreadsLoadStateHandler.
     */
    override suspend fun invoke(scope: JobScope) {
        val loadStateFlow = fragment.threadsAdapter.loadStateFlow
        CollectHelper.collect(
            loadStateFlow as Flow2<*>,
            ThreadsLoadStateHandler(fragment)
        )
    }
}
