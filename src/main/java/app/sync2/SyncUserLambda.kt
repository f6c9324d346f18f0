package app.sync2

import app.account.UserSyncSource
import app.search.SearchRepository
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.CoroutineScope

/**
 * Brings the signed-in user up to date with the server through the user sync of [repository]'s
 * data source, and tells how it went.
 */
class SyncUserLambda(private val repository: SearchRepository) : suspend (CoroutineScope) -> DomainResult {

    override suspend fun invoke(scope: CoroutineScope): DomainResult = try {
        val synced = (repository.dataSource as UserSyncSource).createObservable().toBlocking().lastOrDefault(null)
        SuccessResult(synced)
    } catch (e: Exception) {
        ErrorResult(e)
    }
}
