/*
 * Collects the shared view model's adsFlowHolder, handing each value to an AdsListUpdateCollector
 * tagged 2 for the fragment.
 */
package ad.listing.card

import kotlinx.coroutines.CoroutineScope

public class AdLoadLambda(public val fragment: AdsListFragment) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope) {
    fragment.sharedViewModel.adsFlowHolder.collect(AdsListUpdateCollector(fragment,
        2))
  }
}
