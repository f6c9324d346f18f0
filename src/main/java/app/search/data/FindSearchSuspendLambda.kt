package app.search.data

import app.search.serialization.SearchRepository
import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.CoroutineScope

/** Finds the stored search with [searchInternalId] in the data source of [repository]. */
class FindSearchSuspendLambda(
    private val repository: SearchRepository,
    private val searchInternalId: Long,
) : suspend (CoroutineScope) -> Search? {

    override suspend fun invoke(scope: CoroutineScope): Search? =
        (repository.dataSource as RoomSearchDataSource).getSearchById(searchInternalId)
}
