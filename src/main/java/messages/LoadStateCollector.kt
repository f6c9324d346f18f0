/*
 * Collects the threads adapter's paging load states and passes each CombinedLoadStates to
 * ThreadsLoadStateHandler, which logs load errors and updates the view model's unread and loading
 * state.
 */
package messages

import kotlinx.coroutines.CoroutineScope
import flow.CollectHelper
import androidx.paging.CombinedLoadStates
import kotlinx.coroutines.flow.Flow

internal class LoadStateCollector(
    private val fragment: MessagingThreadsFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val loadStateFlow = fragment.threadsAdapter.loadStateFlow
        CollectHelper.collect(
            loadStateFlow as Flow<CombinedLoadStates>,
            ThreadsLoadStateHandler(fragment)
        )
    }
}
