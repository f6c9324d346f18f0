/*
 * Touches a stored search with the given date and wraps the outcome as success or error.
 */
package search.area

import app.map.search2.RemoteConfigProvider
import app.search.serialization.SearchRepository
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.search.data.entity.Search
import java.util.Date
import java.util.concurrent.CancellationException

suspend fun updateSearchDateRunner(repository: RemoteConfigProvider, search: Search, onDate: Date) : DomainResult {
    // A null id or a failed cast throws inside this try, so it comes back as an ErrorResult.
    // Cancellation is still rethrown.
    try {
        return SuccessResult(
            (repository.primary as SearchRepository)
                .touchSearch(search._id!!, onDate))
    } catch (ex: CancellationException) {
        throw ex
    } catch (ex: Throwable) {
        return ErrorResult(ex)
    }
}
