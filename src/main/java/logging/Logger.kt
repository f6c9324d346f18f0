package logging

/** The app's log: [app.logging.AppLogger]. */
typealias Logger = app.logging.AppLogger
