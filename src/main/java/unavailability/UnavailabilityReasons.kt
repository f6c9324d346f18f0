package unavailability

import app.availability.NotAvailableReason

/** The app's services are down: the app cannot be used until they are back. */
val DisabledReason: NotAvailableReason = NotAvailableReason.SYSTEM_DOWN

/** This version of the app is too old to be used: it must be updated. */
val UpdateReason: NotAvailableReason = NotAvailableReason.FORCE_UPDATE
