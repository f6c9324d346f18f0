package adreport

/** The event of a report that the form could not send for want of a network. */
typealias DefaultKeys = ErrorDialogState.ContextRequiredEvent
