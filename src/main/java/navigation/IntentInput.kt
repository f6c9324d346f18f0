package navigation

/** Opens the screen of an intent for its result: [app.booking.ui.MediaInput]. */
typealias IntentInput = app.booking.ui.MediaInput
