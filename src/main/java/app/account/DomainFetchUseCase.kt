package app.account

import filters.FetchParams
import repositories.ListingRepository
import retrofit2.HttpException

/**
 * Fetches listing pages from [repository] (see [DomainFetchLambda]); with [retryEnabled], a search
 * that the server refuses is asked again by its area. [errorState] keeps the last error.
 */
class DomainFetchUseCase(
    val repository: ListingRepository,
    val retryEnabled: Boolean,
    val errorState: ErrorStateHolder,
) {
    companion object {
        /**
         * Only a search with an area, refused by the server, is asked again: a failed connection
         * would fail the same way.
         */
        @JvmStatic
        fun shouldRetry(useCase: DomainFetchUseCase, error: Throwable, params: FetchParams): Boolean =
            useCase.retryEnabled && params.area != null && error is HttpException
    }
}
