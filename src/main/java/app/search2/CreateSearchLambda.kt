/*
 * Creates a new search from the user and filters, then sets status 2 and a name from
 * querySearchName. It attaches a source id and geo params and wraps the search in SuccessResult. A
 * failure in either stage becomes ErrorResult, except CancellationException, which is rethrown.
 */
package app.search2

import app.map.search2.DelegatingHelper
import app.parcel5.LabelRef
import app.rx.SearchUiUtils
import com.google.android.gms.internal.measurement.I1_2
import filter.FiltersRuntimeEnvironment
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import it.mivenia.android.model.entity.User
import java.util.concurrent.CancellationException
import sorting.SortOrder

class CreateSearchLambda(
    private val repository: DelegatingHelper,
    private val user: User?,
    private val filters: FiltersRuntimeEnvironment,
    private val searchUrl: SortOrder?,
    private val searchOrigin: LabelRef?
) {
    suspend fun invoke(): DomainResult = runCatching {
        repository.createSearch(user, filters).also {
            it.status = 2
            it.name = (repository.querySearchName as I1_2).g(it)
        }
    }.map {
        runCatching {
            // sourceId is replaced only when the sort order has an id that is neither null nor
            // empty.
            searchUrl?.id?.also { url ->
                if (SearchUiUtils.isNotNullOrEmpty(url)) it.sourceId = url
            }
            // geoParams is always overwritten, with null when no origin was given.
            it.geoParams = searchOrigin
            SuccessResult(it)
        }.getOrElse { throwable ->
            // cancellation is propagated, not reported as an error result
            if (throwable is CancellationException) throw throwable
            ErrorResult(throwable)
        }
    }.getOrElse {
        if (it is CancellationException) throw it
        ErrorResult(it)
    }
}
