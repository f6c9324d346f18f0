package ad.listing.card

import kotlinx.coroutines.CoroutineScope

class DelayedCallLambda(private val owner: AdsListViewModel, private val index: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Hides the ad at the index captured at construction when launched.
        this.owner.stateHolder.blacklistAd(this.index)
    }
}
