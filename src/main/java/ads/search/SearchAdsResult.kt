/*
 * Bundles the found ads with result and page totals, plus optional search metadata.
 */
package ads.search

data class SearchAdsResult(val ads: List<Any>, val totalResults: Int, val totalPages: Int, val searchName: String?,
        val unreadAds: Int?, val searchAnalytics: Map<*, *>?)
