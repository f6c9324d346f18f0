package app.navigation

/** Opens the screen of a ready-made intent for its result: [navigation.IntentInput]. */
typealias IntentInput = navigation.IntentInput
