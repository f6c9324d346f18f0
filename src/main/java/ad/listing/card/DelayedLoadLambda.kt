package ad.listing.card

import kotlinx.coroutines.CoroutineScope

class DelayedLoadLambda(
    private val presenter: AdsListViewModel,
    private val pageIndex: Int,
    private val refresh: Boolean,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Saves the ad at pageIndex (its list position) through the state holder; refresh flips its
     * save button first. The scope is unused.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        presenter.stateHolder.saveAd(pageIndex, refresh)
    }
}
