/*
 * Turns the adapter's combined paging load states into two view model flags and logs any source
 * refresh or append error.
 */
package messaging.thread

import app.logging.AppLogger

/**
 * Logs source load errors and updates the loading and sending flags.
 */
class LoadStateHandler(private val presenter: ThreadDetailFragment) {
    suspend operator fun invoke(loadStates: androidx.paging.CombinedLoadStates) {
        val viewModel = presenter.viewModel

        val itemCount = presenter.messagesAdapter.itemCount
        val combinedState = loadStates.source

        // A refresh error takes precedence over an append error, so at most one is logged.
        val prevError = combinedState.refresh as? androidx.paging.LoadState.Error
            ?: (combinedState.append as? androidx.paging.LoadState.Error)
        prevError?.let { e -> AppLogger.logException("MessagingThreadDetailPresenter", e.error) }

        val isInitialLoading =
            (combinedState.refresh is androidx.paging.LoadState.Loading) &&
                    itemCount == 0

        viewModel.loadingFlag.value = isInitialLoading

        // Example: refresh Loading with 0 items gives loading true and sending false; refresh
        // NotLoading with 3 items gives loading false and sending true.
        val isSending =
            !(combinedState.refresh is androidx.paging.LoadState.Loading) &&
                    itemCount > 0

        viewModel.sendingFlag.value = isSending
    }
}
