package messages

import app.logging.AppLogger
import loadstate.LoadStateError
import loadstate.LoadStateLoading
import loadstate.LoadStateNotLoading
import loadstate.LoadingState2

/**
 * Turns each paging load state into the view model's unread and loading flags.
 */
internal class ThreadsLoadStateHandler(
    private val fragment: MessagingThreadsFragment
) : suspend (LoadingState2) -> Unit {
    override suspend fun invoke(state: LoadingState2) {
        val viewModel = fragment.viewModel
        val adapterCount = fragment.threadsAdapter.getItemCount()
        val refreshState = state.states.refresh
        val appendState = state.states.append
        // Only one error is logged per state, and a refresh error takes precedence over an append
        // error.
        if (refreshState is LoadStateError) {
            AppLogger.logException("MessagingThreadsViewModel", refreshState.error)
        } else if (appendState is LoadStateError) {
            AppLogger.logException("MessagingThreadsViewModel", appendState.error)
        }

        val isRefreshLoading = refreshState is LoadStateLoading
        // Only refresh counts as loading here; an append in progress still yields NOT_LOADING.
        val unreadState = when {
            isRefreshLoading && adapterCount == 0 -> ItemCountUiState.LOADING_EMPTY
            isRefreshLoading -> ItemCountUiState.LOADING_WITH_ITEMS
            else -> EmptyStateUiState.NOT_LOADING
        }
        viewModel.unreadState.set(null, unreadState)

        // Empty when nothing is loaded and either the end was reached or the refresh failed.
        val showEmpty = (refreshState is LoadStateNotLoading && appendState.endOfPaginationReached ||
            refreshState is LoadStateError) && adapterCount == 0
        viewModel.loadingState.set(null, showEmpty)
    }
}
