/*
 * Deletes every ad through the repository reached from the view model's analytics use case, then
 * empties the view model's shared ad list state; on an error result the list is left as it was and
 * the exception is only logged.
 */
package ad.listing.card

import ad.response.ImmutableAdResponse
import app.logging.AppLogger
import it.mivenia.android.domain.ErrorResult
import it.mivenia.android.domain.SuccessResult

/**
 * Deletes all ads and clears the list on success.
 */
class DeleteAllAdsJob(val viewModel: AdsListViewModel) {

    suspend fun deleteAll() {
        val result = viewModel.analytics.useCase.repository.deleteAll()
        if (result is SuccessResult) {
            result.data as Int
            val state = viewModel.stateHolder.adsState
            var old: List<ImmutableAdResponse>
            var list: MutableList<ImmutableAdResponse>
            // Retries whenever another writer replaced the list between the read and the swap, so
            // the list ends up empty.
            do {
                old = state.value
                list = old.toMutableList()
                list.clear()
            } while (!state.compareAndSet(old, list))
        }
        if (result is ErrorResult) {
            AppLogger.logError("AdsListViewModel", "Unable to delete all Ads", result.exception)
        }
    }
}
