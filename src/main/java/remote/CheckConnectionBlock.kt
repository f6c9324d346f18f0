package remote

import app.data.adapter.MicrozoneRepository
import app.search.api.SearchApi
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Removes the saved search [token] (its remote id) from the account, through the search service of
 * [repository]; the compiled callers hand a null [completion].
 */
class CheckConnectionBlock(
    private val repository: MicrozoneRepository,
    private val token: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = (repository.searchApi as SearchApi).deleteSearch(token)
}
