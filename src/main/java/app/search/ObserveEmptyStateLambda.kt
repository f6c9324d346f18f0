package app.search

import kotlinx.coroutines.CoroutineScope

/**
 * Collects the empty view state and updates the empty view and the content of the fragment.
 */
class ObserveEmptyStateLambda(private val fragment: SearchesListFragment) {
    suspend operator fun invoke(value: CoroutineScope) {
        val appExist = fragment.searchesViewModel
        appExist.emptyState.collect {
            when (it) {
                // Loading and shown differ only in the flag passed to setupEmptyView; both pass
                // true to showContent.
                EmptyStateLoading -> {
                    fragment.setupEmptyView(false)
                    fragment.showContent(true)
                }

                EmptyStateShown -> {
                    fragment.setupEmptyView(true)
                    fragment.showContent(true)
                }

                // The empty view is left as last configured here.
                AdsListUiState -> {
                    fragment.showContent(false)
                }
            }
        }
    }
}
