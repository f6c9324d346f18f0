package ad.listing.card

import ad.detail.action.StateCollector

/**
 * Collects the refresh signals of the view model's ad list with a [StateCollector].
 */
class ObserveAdsJob(val viewModel: AdsListViewModel) {

    suspend fun observe() {
        val refreshes = viewModel.stateHolder.refreshes
        // Collecting a SharedFlow never completes, so this suspends until the calling coroutine is
        // cancelled.
        refreshes.collect(StateCollector(viewModel, 16))
    }
}
