/*
 * Immutable snapshot of the results list: loaded ads, paging offset, total count, per-key page
 * indexes, and a loading flag that starts true.
 */
package search.results2

import ad.data.model.AdResponse

data class ListState(
    val ads: List<AdResponse> = emptyList(),
    val searchResultsAnalytics: Map<String, Any>? = null,
    val offset: Int = 0,
    val totalSearchResultsCount: Int? = null,
    val isPushCountChanged: Boolean = false,
    val pageIndexMap: Map<String, Int> = emptyMap(),
    val isLoading: Boolean = true,
)
