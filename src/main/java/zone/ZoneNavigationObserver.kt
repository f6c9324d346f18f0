/*
 * Passes each UiEvent from the view model's routeFlow to ZoneEventCollector for handling.
 */
package zone

import kotlinx.coroutines.CoroutineScope

// Navigation event collector
class ZoneNavigationObserver(
    private val fragment: SelectZoneFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.routeFlow.collect(ZoneEventCollector(fragment))
    }
}
