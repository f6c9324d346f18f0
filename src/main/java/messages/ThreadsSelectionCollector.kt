/*
 * Connects the view model's unreadCount flow to SelectedThreadRestorer through CollectHelper.
 */
package messages

import kotlinx.coroutines.CoroutineScope
import flow.CollectHelper
import kotlinx.coroutines.flow.drop

internal class ThreadsSelectionCollector(
    private val fragment: MessagingThreadsFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        // Restores scroll and selection for each value unreadCount emits.
        CollectHelper.collect(
            viewModel.unreadCount.drop(0),
            SelectedThreadRestorer(fragment)
        )
    }
}
