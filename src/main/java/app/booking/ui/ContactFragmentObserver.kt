/*
 * Feeds every view model event into VisitEventCollector id 0, which opens the contact fragment for
 * a ContactAdvertiserEvent.
 */
package app.booking.ui

import kotlinx.coroutines.CoroutineScope

class ContactFragmentObserver(
    val host: BookVisitFragment,
) {
    public suspend operator fun invoke(scope: CoroutineScope): Unit {
        host.viewModel.events.collect(VisitEventCollector(host, 0))
    }
}
