package search

import app.map.search2.ComponentWrapper
import it.mivenia.android.search.data.entity.Search
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import search.area.searchFiltersCachedCheck

/**
 * Checks, off the main thread, that [search] has every filter that the active-search settings of
 * [repository] require. [completion] is the continuation slot of the caller, null when the task is
 * run through a dispatcher.
 */
class SearchTask(
    private val repository: ComponentWrapper,
    private val search: Search?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = searchFiltersCachedCheck(repository, search)
}
