package ad.listing.card

import kotlinx.coroutines.CoroutineScope

class ReleaseLambda(
    private val fragment: AdsListViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Puts the ad that just left the list back (the undo of a removal); scope unused.
        fragment.stateHolder.restorePendingAd()
    }
}
