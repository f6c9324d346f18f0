package messaging.thread

import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the latest load states of the messages adapter.
 */
class CollectLoadStates(private val presenter: ThreadDetailFragment) {
    suspend operator fun invoke() {
        with(presenter) {
            // Only the newest load state matters. A handler still running for an older state is
            // cancelled.
            messagesAdapter.loadStateFlow.collectLatest { loadStates ->
                LoadStateHandler(presenter).invoke(loadStates)
            }
        }
    }
}
