/*
 * Counts active searches for an id through the Room data source, wrapped as success or error.
 */
package search.area

import app.search.data.RoomSearchDataSource
import app.advertiser.call.DataWrapper
import app.search.serialization.SearchRepository
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import java.util.concurrent.CancellationException

suspend fun searchCountFetch(source: DataWrapper, searchId : Long) : DomainResult {
    // This cast sits outside the try, so a mismatch throws instead of becoming an ErrorResult.
    val repositorySource = source.source as SearchRepository
    try {
        val dataSource = repositorySource.dataSource as RoomSearchDataSource
        val count = dataSource.countActiveSearches(searchId)
        return SuccessResult(count)
    } catch (ex : CancellationException) {
        throw ex
    } catch (ex : Throwable) {
        return ErrorResult(ex)
    }
}
