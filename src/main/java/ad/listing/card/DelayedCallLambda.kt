package ad.listing.card

import kotlinx.coroutines.CoroutineScope

class DelayedCallLambda(private val owner: AdsListViewModel, private val index: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Forwards the index captured at construction to stateHolder.delay when launched.
        this.owner.stateHolder.delay(this.index)
    }
}
