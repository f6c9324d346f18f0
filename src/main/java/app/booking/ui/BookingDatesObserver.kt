/*
 * Feeds every bookingDates emission into VisitEventCollector id 3, which submits the list to the
 * booking date adapter.
 */
package app.booking.ui

import kotlinx.coroutines.CoroutineScope

class BookingDatesObserver(
    val host: BookVisitFragment,
) {
    public suspend operator fun invoke(scope: CoroutineScope): Unit {
        host.viewModel.bookingDates.collect(VisitEventCollector(host, 3))
    }
}
