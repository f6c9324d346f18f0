package contact

/** What the booking of a visit gave back: the same as [app.booking.ui.AdLoadResult]. */
typealias ContactResult = app.booking.ui.AdLoadResult
