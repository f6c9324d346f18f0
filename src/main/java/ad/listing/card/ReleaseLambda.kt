package ad.listing.card

import kotlinx.coroutines.CoroutineScope

class ReleaseLambda(
    private val fragment: AdsListViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Releases the state holder from within the coroutine; scope unused.
        fragment.stateHolder.release()
    }
}
