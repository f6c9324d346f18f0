/*
 * Feeds each searchItems list into the fragment's adapter through SearchCollectorReference index
 * 0; collectLatest drops a pending list once a newer one arrives.
 */
package app.search

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class SearchItemsCollector(
    private val fragment: SearchesListFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val thisVm: SearchesViewModel = fragment.viewModel
        val sharedAdapter: SearchListAdapter = fragment.searchesAdapter
        thisVm.searchItems.collectLatest(SearchCollectorReference(0, sharedAdapter))
    }
}
