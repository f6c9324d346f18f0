/*
 * Feeds every checkedBookingDates emission into VisitEventCollector id 4, which updates the
 * checked state in the booking date adapter.
 */
package app.booking.ui

import kotlinx.coroutines.CoroutineScope

class TimeSlotsObserver(
    val host: BookVisitFragment,
) {
    public suspend operator fun invoke(scope: CoroutineScope): Unit {
        host.viewModel.checkedBookingDates.collect(VisitEventCollector(host, 4))
    }
}
