package ad.listing.card

/**
 * Hands the events of the view model's ad list (login requests, details and notes to open) to
 * the view model's route, which the fragment collects.
 */
class ObserveAdsJob(val viewModel: AdsListViewModel) {

    suspend fun observe() {
        val refreshes = viewModel.stateHolder.refreshes
        // Collecting a SharedFlow never completes, so this suspends until the calling coroutine is
        // cancelled.
        refreshes.collect { viewModel.navigate(it) }
    }
}
