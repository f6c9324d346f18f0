package ad.listing.card

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Each flow gets its own coroutine so that one suspended collect can't block the others. The
 * coroutines are cancelled with the caller's scope.
 */
suspend fun CoroutineScope.LaunchStateCollectors(fragment: AdsListFragment) {
    launch { CollectCarouselScrollFlow(fragment) }
    launch { CollectItemDecorationFlow(fragment) }
    launch { CollectShimmerFlow(fragment) }
    launch { CollectBlacklistFlow(fragment) }
    launch { CollectRemovedAdFlow(fragment) }
    launch { CollectResultsLoadedFlow(fragment) }
    launch { CollectMessageFlow(fragment) }
    launch { CollectSearchTrackingFlow(fragment) }
    launch { CollectAdsFlow(fragment) }
    launch { CollectSavedFlow(fragment) }
    launch { CollectAdLoadFlow(fragment) }
}
