/*
 * Launches two concurrent child coroutines in the given scope, one collecting map events and one
 * collecting UI state; invoke returns without waiting for either.
 */
package ad.detail.presenter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchLoadersLambda(
    private val fragment: AgencyMapFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch { fragment.collectMapEvents() }
        scope.launch { fragment.collectUiState() }
    }
}
