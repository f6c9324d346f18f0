/*
 * Loads one page of ads for the view model's current search, after checking that the calling scope
 * is still active; a cancellation is logged, not rethrown.
 */
package search.results2

import app.logging.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import java.util.concurrent.CancellationException

/**
 * Loads ads for the given page.
 */
private suspend fun loadList(
    viewModel: SearchResultsViewModel,
    scope: CoroutineScope,
    page: Int,
) {
    try {
        scope.ensureActive()
        val search = viewModel.getCurrentSearch()
        viewModel.loadSearchAds(search, page)
    } catch (cause: CancellationException) {
        AppLogger.info(
            "SearchResultsViewModel",
            "Load list job got canceled!: ${cause.message}",
        )
    }
}
