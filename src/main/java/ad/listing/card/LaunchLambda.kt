/*
 * Coroutine body that starts two concurrent child coroutines in the given scope: route-event
 * collection and UI-state collection.
 */
package ad.listing.card

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchLambda(
    private val fragment: AdsListContainerFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch(block = CollectFlowLambda(fragment))
        scope.launch(block = ObserveMapLambda(fragment))
    }
}
