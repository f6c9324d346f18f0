package app.locality.search

import kotlinx.coroutines.CoroutineScope

class ListCollectingContinuation(
    private val items: List<Any>,
    private val sink: LocalityIntents,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Orders the items in place with CitySuggestionComparator; the list must be mutable.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        (items as MutableList<Any?>).sortWith(CitySuggestionComparator() as Comparator<Any?>)
    }
}
