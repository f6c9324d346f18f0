package app.reset

import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes everything the app keeps in its database, as a change of country requires, and tells
 * how it went.
 */
class ClearAllDataLambda(private val dependencies: ClearDataDependencies) : suspend (CoroutineScope) -> DomainResult {

    override suspend fun invoke(scope: CoroutineScope): DomainResult = try {
        dependencies.database.clearAllTables()
        SuccessResult(Unit)
    } catch (e: Exception) {
        ErrorResult(e)
    }
}
