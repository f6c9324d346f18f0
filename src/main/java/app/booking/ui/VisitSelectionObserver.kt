/*
 * Feeds every meetingType emission into VisitEventCollector id 2, which checks the matching toggle
 * button.
 */
package app.booking.ui

import kotlinx.coroutines.CoroutineScope

class VisitSelectionObserver(
    val host: BookVisitFragment,
) {
    public suspend operator fun invoke(scope: CoroutineScope): Unit {
        host.viewModel.meetingType.collect(VisitEventCollector(host, 2))
    }
}
