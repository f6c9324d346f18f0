/*
 * Collects the shared view model's uiStateFlow for the fragment, handing each value to an
 * AdsListUpdateCollector tagged 7.
 */
package ad.listing.card

import kotlinx.coroutines.CoroutineScope

public class AdUiStateCollectLambda(public val fragment: AdsListFragment) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope) {
    fragment.sharedViewModel.uiStateFlow.collect(AdsListUpdateCollector(fragment,
        7))
  }
}
