/*
 * Launches five independent child coroutines in the given scope, one per view-model stream the
 * zone fragment observes: routes, search text, errors, loading and sheet collapse.
 */
package zone

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Collection launcher - fans out to all observers
class ZoneCollectionLauncher(
    private val fragment: SelectZoneFragment
) : suspend (CoroutineScope) -> Unit {

    /**
     * Each launch returns at once, so the collectors run side by side.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch(block = ZoneNavigationObserver(fragment))
        scope.launch(block = ZoneTextObserver(fragment))
        scope.launch(block = ZoneErrorObserver(fragment))
        scope.launch(block = ZoneLoadingObserver(fragment))
        scope.launch(block = ZoneSheetObserver(fragment))
    }
}
