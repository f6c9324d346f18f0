package app.search.results

import kotlinx.coroutines.CoroutineScope
import mapstate.MapSearchState
import search.results2.SearchResultsViewModel

/**
 * Starts the search of the area on screen, [state]: the map shows its progress while the area's
 * markers and ads load.
 */
class SearchAreaJob(
    private val viewModel: SearchResultsViewModel,
    private val state: MapSearchState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.setMapLoading(!state.isLargeArea)
    }
}
