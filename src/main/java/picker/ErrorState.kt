package picker

/** Why the app is not available, as the screen that tells it reads it. */
typealias ErrorState = app.availability.NotAvailableReason
