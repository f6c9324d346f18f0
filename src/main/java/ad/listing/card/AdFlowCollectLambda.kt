/*
 * Collects the shared view model's routeFlow for the fragment, handing each value to an
 * AdsListUpdateCollector tagged 1.
 */
package ad.listing.card

import kotlinx.coroutines.CoroutineScope

public class AdFlowCollectLambda(public val fragment: AdsListFragment) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope) {
    fragment.sharedViewModel.routeFlow.collect(AdsListUpdateCollector(fragment,
        1))
  }
}
