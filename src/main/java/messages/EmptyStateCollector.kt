/*
 * Collects the view model's loadingFlow and hands each value to ThreadsVisibilityUpdater, which
 * swaps the thread list with its empty or welcome view.
 */
package messages

import kotlinx.coroutines.CoroutineScope
import flow.CollectHelper

internal class EmptyStateCollector(
    private val fragment: MessagingThreadsFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        CollectHelper.collect(
            viewModel.loadingFlow,
            ThreadsVisibilityUpdater(fragment)
        )
    }
}
