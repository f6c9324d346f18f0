package search.results2

import app.ad2.RequestRunner
import config.AppConfig
import di.RepositoryProvider
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.ServiceLocator
import it.mivenia.android.domain.SuccessResult
import kotlinx.coroutines.CoroutineScope
import logging.Logger

/**
 * Puts back an ad the user just hid from the results ([request] is the [AdBlacklisted] undo
 * offer): its request, hidden status (8) again, toggles the hidden flag off, locally and at the
 * server, and the results are loaded again to show it.
 */
internal class RestoreAdStatusJob(
    private val viewModel: SearchResultsViewModel,
    private val request: RestoreRequest,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val hidden = request as AdBlacklisted
        val adResponse = hidden.adResponse
        val repository = RepositoryProvider.provideAdRepository(ServiceLocator.getApplication(), AppConfig())
        val result = RequestRunner.load(repository, adResponse)
        if (result is SuccessResult) {
            viewModel.reloadAds()
        }
        if (result is ErrorResult) {
            Logger.error("SearchResultsViewModel", "Error occurred while restoring ad", result.exception)
        }
    }
}
