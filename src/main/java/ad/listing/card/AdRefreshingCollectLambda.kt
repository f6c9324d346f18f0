/*
 * Collects the shared view model's isRefreshingFlow for the fragment, handing each value to an
 * AdsListUpdateCollector tagged 5.
 */
package ad.listing.card

import kotlinx.coroutines.CoroutineScope

public class AdRefreshingCollectLambda(public val fragment: AdsListFragment) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope) {
    fragment.sharedViewModel.isRefreshingFlow.collect(AdsListUpdateCollector(fragment,
        5))
  }
}
