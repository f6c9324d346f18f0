package app.intents

/** Explicit intents of the app's activities: [navigation.ActivityIntents]. */
typealias IntentFactory = navigation.ActivityIntents
