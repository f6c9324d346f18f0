package messages

import coroutines.JobScope
import flow.CollectHelper

internal class EmptyStateCollector(
    private val fragment: MessagingThreadsFragment
) : suspend (JobScope) -> Unit {
    override suspend fun invoke(scope: JobScope) {
        val viewModel = fragment.viewModel
        // Each loadingFlow value switches between the thread list and its placeholder.
        CollectHelper.collect(
            viewModel.loadingFlow,
            ThreadsVisibilityUpdater(fragment)
        )
    }
}
