/*
 * Stores the pending search's total result count under TOTAL_RESULTS while totalResultsLoading is
 * set, and skips the query when searchPending already has a count.
 */
package app.search.edit

import app.util4.getValueOrNull
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult

internal suspend fun EditSearchViewModel.loadTotalResults() {
    totalResultsLoading.value = true
    var totalResults = searchPending.totalResults
    if (totalResults == null) {
        filtersEnvironment.build().use { env ->
            env.loadSearch(currentSearch())
            // The response is narrowed to its count, so an ErrorResult ends up as a null total.
            val count = when (val result = countUseCase(env)) {
                is SuccessResult -> SuccessResult((result.data as ad.data.model.AdResultsCountResponse).count)
                is ErrorResult -> ErrorResult(result.exception)
            }
            totalResults = getValueOrNull(count)
        }
    }

    savedState["TOTAL_RESULTS"] = totalResults
    totalResultsLoading.value = false
}
