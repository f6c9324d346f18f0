package defaults

/** The page view of the messaging screens, which a message thread tracks each time it shows. */
typealias ObserverDefaults = app.events.MessagingScreen
