/*
 * Collects messageFlow from the shared view model's stateHolder, handing each value to an
 * AdsListUpdateCollector tagged 9.
 */
package ad.listing.card

import kotlinx.coroutines.CoroutineScope

public class AdMessageLambda(public val fragment: AdsListFragment) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope) {
    fragment.sharedViewModel.stateHolder.messageFlow.collect(AdsListUpdateCollector(fragment,
        9))
  }
}
