package app.analytics

/** The page view that the home page tracks: the same object as [app.events.HomeScreen]. */
typealias PageTrackers = app.events.HomeScreen
