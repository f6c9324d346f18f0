package messages

import coroutines.JobScope
import flow.CollectHelper

internal class ThreadsSelectionCollector(
    private val fragment: MessagingThreadsFragment
) : suspend (JobScope) -> Unit {
    override suspend fun invoke(scope: JobScope) {
        val viewModel = fragment.viewModel
        // Restores scroll and selection for each value the CountingSink over unreadCount emits.
        CollectHelper.collect(
            CountingSink(viewModel.unreadCount, 0),
            SelectedThreadRestorer(fragment)
        )
    }
}
