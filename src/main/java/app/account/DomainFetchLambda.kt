/*
 * Fetches a listing page through FetchCallable and wraps a success as a FetchOutcome tagged
 * Origin.DEFAULT. On failure, when retries are enabled and DomainFetchUseCase.shouldRetry accepts
 * the error, it fetches again with the params converted to search parameters and tags the page
 * with a FallbackOrigin built from the area identifier. A success clears the use case's error
 * state; a failure returns ErrorResult without touching it.
 */
package app.account

import O7.F_2 as ObservableAwait
import calls.FetchCallable
import kotlinx.coroutines.CoroutineScope
import defaults.DefaultValues
import filters.FetchParams
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import listings.ListingPage
import outcomes.FallbackOrigin
import outcomes.FetchOutcome
import outcomes.Origin
import rx.Single
import repositories.ListingRepository
import results.ResultUtils
import java.util.concurrent.CancellationException

class DomainFetchLambda(val useCase: DomainFetchUseCase, val params: FetchParams) {

    suspend operator fun invoke(scope: CoroutineScope): DomainResult {
        val repository = useCase.repository as ListingRepository
        // FetchCallable is wrapped in a Single, and its observable goes to ObservableAwait.i; the
        // value obtained is cast to DomainResult.
        val fetched = ObservableAwait.i<Any?>(Single.create(FetchCallable(repository, params)).toObservable()) as DomainResult
        var result: DomainResult = when (fetched) {
            is SuccessResult -> SuccessResult(FetchOutcome(fetched.data as ListingPage, Origin.DEFAULT))
            is ErrorResult -> ErrorResult(fetched.exception)
        }

        val error = ResultUtils.exceptionOrNull(result)
        if (error != null) {
            // Retry with the converted search parameters when the failure allows it
            result = try {
                // Throwing here sends a non-retryable error to the catch below, so the original
                // exception is returned as ErrorResult.
                if (!useCase.retryEnabled || !DomainFetchUseCase.shouldRetry(useCase, error, params)) {
                    throw error
                }
                val searchParams = ResultUtils.toSearchParams(params)
                val retried = ObservableAwait.i<Any?>((useCase.repository as ListingRepository).fetch(searchParams))
                val page = ResultUtils.getOrThrow(retried as DomainResult) as ListingPage
                // With no area, the origin identifier falls back to DefaultValues.EMPTY.
                SuccessResult(FetchOutcome(page, FallbackOrigin(searchParams.area?.identifier() ?: DefaultValues.EMPTY)))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                ErrorResult(e)
            }
        }

        if (result is SuccessResult) {
            (useCase.errorState as ErrorStateHolder).setError(null)
        }
        return result
    }
}
