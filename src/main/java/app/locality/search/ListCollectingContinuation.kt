package app.locality.search

import ad.detail.action.ItemSorter
import app.collections.CollectionUtils
import kotlinx.coroutines.CoroutineScope

class ListCollectingContinuation(
    private val items: List<Any>,
    private val sink: LocalityIntents,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Orders the items with CitySuggestionComparator. ItemSorter also receives sink.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        CollectionUtils.sortWith(items, ItemSorter(CitySuggestionComparator(), sink))
    }
}
