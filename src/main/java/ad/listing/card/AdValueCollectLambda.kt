/*
 * Collects orderState from the fragment's own viewModel, not sharedViewModel, handing each value
 * to an AdsListUpdateCollector tagged 3.
 */
package ad.listing.card

import kotlinx.coroutines.CoroutineScope

public class AdValueCollectLambda(public val fragment: AdsListFragment) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope) {
    fragment.viewModel.orderState.collect(AdsListUpdateCollector(fragment, 3))
  }
}
