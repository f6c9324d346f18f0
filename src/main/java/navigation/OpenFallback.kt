package navigation

/** A deep link that the app can't resolve: opened outside the app. */
typealias OpenFallback = app.main.events.OpenExternalUri
