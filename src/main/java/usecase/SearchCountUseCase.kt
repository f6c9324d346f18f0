package usecase

import config.AppConfig
import app.search2.CollectFlowLambda
import ad.AdRepository
import filter.FiltersRuntimeEnvironment
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import java.util.concurrent.CancellationException

/**
 * Counts the results that the current filters would give, through [repository].
 */
class SearchCountUseCase(val repository: AdRepository, val appConfig: AppConfig) {

    /** The use case of the ads stored on the device, over the same [repository]. */
    val useCase: app.usecase.SearchCountUseCase by lazy { app.usecase.SearchCountUseCase(repository) }

    /**
     * The count for the filters of [runtime]: the request's result, whose data is the
     * AdResultsCountResponse. A failed request gives an ErrorResult; a cancelled caller is cancelled.
     */
    suspend fun loadSearches(runtime: FiltersRuntimeEnvironment): DomainResult =
        try {
            CollectFlowLambda(this, runtime).invoke() as DomainResult
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorResult(e)
        }
}
