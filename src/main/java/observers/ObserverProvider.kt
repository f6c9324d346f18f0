package observers

/** Makes the observer that tracks a screen's page view each time the screen shows. */
typealias ObserverProvider = app.lifecycle2.ObserverProvider
