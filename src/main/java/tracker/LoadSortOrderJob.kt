package tracker

import filterstore.FilterStore
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Finds the sort order of [key] through [filterStore]: its result is the [sorting.SortOrder], or
 * null when none has that key. The job is started bare, without a [continuation] of its own.
 */
class LoadSortOrderJob(
    private val filterStore: FilterStore,
    private val key: String,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = filterStore.loadSortOrder(key)
}
