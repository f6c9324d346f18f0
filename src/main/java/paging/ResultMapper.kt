package paging

import io.sentry.internal.debugmeta.c_2
import it.mivenia.android.domain.DomainResult
import kotlinx.coroutines.withContext
import source.DataSource
import kotlin.coroutines.CoroutineContext

/**
 * Loads the error types of the ad error report through [repository], a repository built around
 * its [DataSource] and the dispatcher it reads on (c_2(source)).
 */
class ResultMapper(private val repository: c_2) {

    suspend operator fun invoke(): DomainResult =
        withContext(repository.b as CoroutineContext) {
            (repository.a as DataSource).fetchErrorTypes()
        }
}
