/*
 * Turns each paging load state into error logging and two view-model values: an item-count UI
 * state for unreadState and a boolean for loadingState.
 */
package messages

import app.logging.AppLogger
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

internal class ThreadsLoadStateHandler(
    private val fragment: MessagingThreadsFragment
) : suspend (CombinedLoadStates) -> Unit {
    override suspend fun invoke(state: CombinedLoadStates) {
        val viewModel = fragment.viewModel
        // Read from the adapter at the moment this state arrives and used by both decisions below.
        val adapterCount = fragment.threadsAdapter.getItemCount()
        val refreshState = state.source.refresh
        val appendState = state.source.append
        // Only one error is logged per update; a refresh error takes precedence over an append
        // error.
        if (refreshState is LoadState.Error) {
            AppLogger.logException("MessagingThreadsViewModel", refreshState.error)
        } else if (appendState is LoadState.Error) {
            AppLogger.logException("MessagingThreadsViewModel", appendState.error)
        }

        val isRefreshLoading = refreshState is LoadState.Loading
        // Example: refresh Loading with 0 items gives LOADING_EMPTY, with 5 items
        // LOADING_WITH_ITEMS; any refresh that is not Loading gives EmptyStateUiState.
        val unreadState = when {
            isRefreshLoading && adapterCount == 0 -> ItemCountUiState.LOADING_EMPTY
            isRefreshLoading -> ItemCountUiState.LOADING_WITH_ITEMS
            else -> EmptyStateUiState
        }
        viewModel.unreadState.value = unreadState

        // Empty when nothing is loaded and either the end was reached or the refresh failed.
        val showEmpty = (refreshState is LoadState.NotLoading && appendState.endOfPaginationReached ||
            refreshState is LoadState.Error) && adapterCount == 0
        // Example: refresh NotLoading, append end reached and 0 items gives true; the same with 3
        // items gives false.
        viewModel.loadingState.value = showEmpty
    }
}
