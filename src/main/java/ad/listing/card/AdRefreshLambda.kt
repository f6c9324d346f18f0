/*
 * Collects insertions from the shared view model's stateHolder, handing each value to an
 * AdsListUpdateCollector tagged 8.
 */
package ad.listing.card

import kotlinx.coroutines.CoroutineScope

public class AdRefreshLambda(public val fragment: AdsListFragment) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope) {
    fragment.sharedViewModel.stateHolder.insertions.collect(AdsListUpdateCollector(fragment,
        8))
  }
}
