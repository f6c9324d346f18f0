/*
 * Sits between list values and an upstream collector and turns each emitted list into a section
 * state. Kind 0 maps lists to WithSearches or EmptyAds, and every other kind maps them to
 * SearchesWithFlag or EmptySearches.
 */
package app.homepage

import flow.FlowCollector

// Passes on at most three items and flags whether the list had more.
internal class TruncatingListFlow(private val upstream: FlowCollector<Any?>, private val owner: SearchResultsViewModel, private val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val ads = value as List<Any>
                val result = if (ads.isNotEmpty()) {
                    // subList(0, 3) is a view of the first three items. Five items give those
                    // three plus true, and exactly three give all three plus false.
                    val limitedAds = if (ads.size > 3) ads.subList(0, 3) else ads
                    WithSearches(limitedAds, ads.size > 3)
                } else {
                    EmptyAds
                }
                upstream.emit(result)
            }
            else -> {
                // Every kind other than 0 lands here; a value that is not a list throws
                // ClassCastException.
                val searches = value as List<Any>
                val result = if (searches.isNotEmpty()) {
                    val limitedSearches = if (searches.size > 3) searches.subList(0, 3) else searches
                    SearchesWithFlag(limitedSearches, searches.size > 3)
                } else {
                    EmptySearches
                }
                upstream.emit(result)
            }
        }
    }
}
