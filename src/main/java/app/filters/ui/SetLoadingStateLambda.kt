/*
 * Marks the filters screen as loading and queries recentSearchRepository.loadSearches with the
 * filter state. A successful result is stored in errorState as an AdResultsCountResponse, then
 * loading is cleared; non-success results leave errorState untouched.
 */
package app.filters.ui

import ad.data.model.AdResultsCountResponse
import it.mivenia.android.domain.SuccessResult

object SetLoadingStateLambda
{
    suspend operator fun invoke(page: FiltersViewModel)
    {
        with( page )
        {
            loadingState.value = true
            val searchData = filterState

            when (val result = recentSearchRepository.loadSearches( searchData )) {

                is SuccessResult -> {
                    val count = result.data
                    errorState.value = count as AdResultsCountResponse?
                }
                else -> {}
            }

            loadingState.value = false
        }
    }
}
