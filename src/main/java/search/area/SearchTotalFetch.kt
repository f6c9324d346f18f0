/*
 * Counts immediate-push searches for an id through the Room data source, wrapped as success or
 * error.
 */
package search.area

import app.search.data.RoomSearchDataSource
import app.data.adapter.MicrozoneRepository
import app.search.serialization.SearchRepository
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import java.util.concurrent.CancellationException

suspend fun searchTotalFetch(source: MicrozoneRepository, searchId: Long) : DomainResult {
    // This cast is outside the try, so a mismatch propagates rather than returning an ErrorResult.
    val repositorySource = source.dao as SearchRepository
    try {
        val dataSource = repositorySource.dataSource as RoomSearchDataSource
        val output = dataSource.countImmediatePushSearches(searchId)
        return SuccessResult(output)
    } catch (ex: CancellationException) {
        // Cancellation is rethrown, keeping coroutine cancellation intact.
        throw ex
    } catch (ex: Throwable) {
        return ErrorResult(ex)
    }
}
