package app.errors

/** Why the app is not available, as AppNotAvailableActivity reads it from "not_available_reason". */
typealias ErrorState = app.availability.NotAvailableReason
