/*
 * Launches AdCountLambda's block for the fragment as a child of the receiver scope.
 */
package ad.listing.card

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.ResumedLaunchCollector(fragment: AdsListFragment) {
    launch { AdCountLambda(fragment)(this) }
}
