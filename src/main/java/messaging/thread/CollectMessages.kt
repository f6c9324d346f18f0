package messaging.thread

import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the latest UI state and hands it to the message collector.
 */
class CollectMessages(private val presenter: ThreadDetailFragment) {
    suspend operator fun invoke() {
        // collectLatest cancels an unfinished submit when newer paging data arrives, so stale data
        // never overwrites newer data.
        presenter.viewModel.uiState.collectLatest { pagingData ->
            MessageCollector(presenter).invoke(pagingData)
        }
    }
}
