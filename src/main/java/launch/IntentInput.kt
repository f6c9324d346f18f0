package launch

/** An intent to start for a result: the same as [app.booking.ui.MediaInput]. */
typealias IntentInput = app.booking.ui.MediaInput
