/*
 * Collects the shared view model's isLoadingFlow for the fragment, handing each value to an
 * AdsListUpdateCollector tagged 4.
 */
package ad.listing.card

import kotlinx.coroutines.CoroutineScope

public class AdLoadingCollectLambda(public val fragment: AdsListFragment) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope) {
    fragment.sharedViewModel.isLoadingFlow.collect(AdsListUpdateCollector(fragment,
        4))
  }
}
