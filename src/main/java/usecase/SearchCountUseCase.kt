package usecase

import config.AppConfig
import app.search2.CollectFlowLambda
import ad.AdRepository
import filter.FiltersRuntimeEnvironment
import it.mivenia.android.domain.DomainResult
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult
import java.util.concurrent.CancellationException

/**
 * Counts the results that the current filters would give, through [repository].
 */
class SearchCountUseCase(val repository: AdRepository, val appConfig: AppConfig) {

    /**
     * The count for the filters of [runtime]. A failed request gives an ErrorResult; a cancelled
     * caller is cancelled.
     */
    suspend fun loadSearches(runtime: FiltersRuntimeEnvironment): DomainResult =
        try {
            SuccessResult(CollectFlowLambda(this, runtime).invoke())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorResult(e)
        }
}
