/*
 * Coroutine body that makes the owner fetch ads with false, ignoring the scope.
 */
package ad.listing.card

import kotlinx.coroutines.CoroutineScope

class RefreshLambda(private val owner: AdsListViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        this.owner.fetchAds(false)
    }
}
