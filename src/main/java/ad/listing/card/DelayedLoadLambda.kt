package ad.listing.card

import kotlinx.coroutines.CoroutineScope

class DelayedLoadLambda(
    private val presenter: AdsListViewModel,
    private val pageIndex: Int,
    private val refresh: Boolean,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Hands loading of pageIndex to the state holder; scope is unused.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        presenter.stateHolder.loadPage(pageIndex, refresh)
    }
}
