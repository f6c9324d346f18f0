/*
 * Coroutine body that only calls the view model's refreshAds; the scope goes unused.
 */
package ad.listing.card

import kotlinx.coroutines.CoroutineScope

class LoadLambda(
    private val fragment: AdsListViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.refreshAds()
    }
}
