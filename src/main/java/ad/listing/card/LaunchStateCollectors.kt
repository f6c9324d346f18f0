/*
 * Starts eleven collectors for the fragment, each as a child coroutine of the receiver scope. They
 * run concurrently and are cancelled together when that scope ends, and the function returns right
 * after launching them.
 */
package ad.listing.card

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.LaunchStateCollectors(fragment: AdsListFragment) {
    launch { AdFlowCollectLambda(fragment)(this) }
    launch { AdValueCollectLambda(fragment)(this) }
    launch { AdLoadingCollectLambda(fragment)(this) }
    launch { AdRefreshLambda(fragment)(this) }
    launch { AdsStateCollectLambda(fragment)(this) }
    launch { AdUiStateCollectLambda(fragment)(this) }
    launch { AdMessageLambda(fragment)(this) }
    launch { AdRefreshingCollectLambda(fragment)(this) }
    launch { CollectAdsFlow(fragment) }
    launch { CollectSavedFlow(fragment) }
    launch { AdLoadLambda(fragment)(this) }
}
