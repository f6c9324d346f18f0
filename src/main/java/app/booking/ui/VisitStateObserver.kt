/*
 * Feeds every optionsState emission into VisitEventCollector id 1, which shows loading, a dialog
 * or the meeting type controls.
 */
package app.booking.ui

import kotlinx.coroutines.CoroutineScope

class VisitStateObserver(
    val host: BookVisitFragment,
) {
    public suspend operator fun invoke(scope: CoroutineScope): Unit {
        host.viewModel.optionsState.collect(VisitEventCollector(host, 1))
    }
}
