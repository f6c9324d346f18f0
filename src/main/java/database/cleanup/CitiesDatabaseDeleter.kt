/*
 * Deletes a SQLite database file through the Android context, reached by casting to
 * ContextProvider, and wraps the outcome in a domain result so that errors don't escape.
 */
package database.cleanup

import appcontext.ContextProvider
import io.sentry.internal.debugmeta.c_2
import it.mivenia.android.domain.DomainResultOf as DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope

class CitiesDatabaseDeleter(
    private val context: c_2
) {
    /**
     * Deletes the cities database; any failure other than cancellation is returned as [ErrorResult].
     */
    suspend fun deleteCitiesDatabase(): DomainResult<Boolean> = coroutineScope {
        try {
            // deleteDatabase returns false instead of throwing when no such database exists, so
            // SuccessResult(false) means nothing was removed.
            val dbFile = (context.a as ContextProvider).context.deleteDatabase("cities_new.sqlite")
            SuccessResult(dbFile)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ErrorResult(e)
        }
    }
}
