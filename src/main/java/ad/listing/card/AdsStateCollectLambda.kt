/*
 * Collects the shared view model's adsFlow for the fragment, handing each value to an
 * AdsListUpdateCollector tagged 6.
 */
package ad.listing.card

import kotlinx.coroutines.CoroutineScope

public class AdsStateCollectLambda(public val fragment: AdsListFragment) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope) {
    fragment.sharedViewModel.adsFlow.collect(AdsListUpdateCollector(fragment,
        6))
  }
}
